package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

/**
 * The player's base: a hit triggers it, which ends the game, unless a cooldown protects it.
 **/
public final class Cannon extends GameObject 
{
	// state
    private volatile boolean triggered = false;
    private volatile int cooldown = 0;
    private volatile boolean frameDirty = true;


    public Cannon(Level level, Assets res)
    {
        // Four tiles square, placed at the map's spawn point.
        super(res.tileSize << 2, res.tileSize << 2, res);
        setPosition(level.getBaseX(), level.getBaseY());
    }


    protected final Sprite createSprite()
    {
        return new Sprite(world.cannonImage, width, height);
    }


    public final boolean tryTrigger()
    {
        // Refused while cooling down; the cannon's state stays as it was.
        if (cooldown > 0)
        {
            return false;
        }

        triggered = true;
        // Marks the frame sequence to be swapped on the next sync.
        frameDirty = true;
        return true;
    }


	public final void startCooldown()
	{
        // Lasts 500 update() calls.
        cooldown = 500;
        frameDirty = true;
	}


    public final void syncSprite()
    {
        super.syncSprite();

        // setFrameSequence restarts the animation at frame 0, so it runs only when the state
        // changes.
        if (frameDirty)
        {
            frameDirty = false;
            // triggered takes priority over cooldown.
            if (triggered)
                sprite.setFrameSequence(Assets.triggeredFrames);
            else if (cooldown > 0)
                sprite.setFrameSequence(Assets.cooldownFrames);
            else
                sprite.setFrameSequence(Assets.idleFrames);
        }

        // Advances one frame per sync, wrapping at the end of the sequence.
        sprite.nextFrame();
    }


    /**
     * Count the cooldown down by one tick.
     **/
    public final void update()
    {
        if (cooldown > 0)
        {
            cooldown--;
            // The end of cooldown switches back to the idle frames.
            if (cooldown == 0)
                frameDirty = true;
        }
    }


    /**
     * Write the trigger flag and the cooldown to a stream.
     **/
    public final void save(DataOutputStream os) throws IOException
    {
        // Stream layout is a boolean, then an int; super.save is not called.
        os.writeBoolean(triggered);
        os.writeInt(cooldown);
    }


    /**
     * Load the trigger flag and the cooldown from a stream.
     **/
    public final void load(DataInputStream is) throws IOException
    {
        triggered = is.readBoolean();
        cooldown = is.readInt();
        frameDirty = true;
    }
}
