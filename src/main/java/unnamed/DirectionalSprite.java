package unnamed;

import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite widget with a second pair of frames
 * that is selected by a flag.
 **/
public final class DirectionalSprite extends SpriteWidget 
{
    // state
    private volatile boolean facing = false;


    public DirectionalSprite(Sprite decorated)
    {
        super(decorated);
    }


    /** True selects the first pair of frames, false the second **/
    public final void setFacing(boolean flag)
    {
        facing = flag;
        // Both flags pick the frame, so the sprite needs four frames.
        sprite.setFrame(getFrameIndex());
    }


    /** Returns current frame index to be used **/
    protected final int getFrameIndex()
    {
        // use parent logic, offset by two frames when the flag is not set
        return super.getFrameIndex() + (facing ? 0 : 2);
    }


    public final boolean isFacing()
    {
        return facing;
    }
}
