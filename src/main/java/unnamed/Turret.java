package unnamed;

import javax.microedition.lcdui.game.Sprite;

/**
 * A hit effect: shown at a point, it plays its frames once, then hides.
 **/
public final class Turret extends GameObject
{
    // Frame to show on the next sync; -1 while hidden
    private volatile int frame = -1;


    public Turret(Assets res)
    {
        super(res.tileSize << 2, res.tileSize << 2, res);
    }


    protected final Sprite createSprite()
    {
        final Sprite sprite = new Sprite(world.effectImage, width, height);
        sprite.setVisible(false);
        return sprite;
    }


    /** Show the effect centered at the given x/y coordinates. **/
    public final void aimAt(int x, int y)
    {
        setPosition(x - width / 2, y - height / 2);
        frame = 0;
    }


    /** Animates: one frame each sync, hidden after the last **/
    public final void syncSprite()
    {
        super.syncSprite();
        if (frame < 0)
            return;

        if (frame < sprite.getRawFrameCount())
        {
            sprite.setFrame(frame++);
            sprite.setVisible(true);
        }
        else
        {
            frame = -1;
            sprite.setVisible(false);
        }
    }
}
