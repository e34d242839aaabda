package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.game.Sprite;

/**
 * A wall block that shows one of several randomly chosen frames.
 **/
public final class BrickWall extends GameObject {
    // resources
    private static final Random random = new Random(System.currentTimeMillis());

    // state
    private volatile int variant = 0;
    private volatile boolean firstFrame = true;


    public BrickWall(int index, Level level, Assets res)
    {
        // Frames are four tiles square: tileSize 8 gives 32 px.
        super(res.tileSize << 2, res.tileSize << 2, res);
        
        // variant is 0 to 2; direction is 0 to 3.
        this.variant = random.nextInt(3);
        this.direction = random.nextInt(4);

        // The one index gives both coordinates. Subtracting half the size centers the sprite on
        // the cell point.
        position.posX = level.getBushX(index) - this.width / 2;
        position.posY = level.getBushY(index) - this.height / 2;
    }


    protected final Sprite createSprite()
    {
        return new Sprite(world.brickImage, width, height);
    }


    /** Override in order to set the variant frame on the first sync **/
    public final void syncSprite()
    {
        // The frame is set only on the first sync.
        if (firstFrame)
        {
            // pick the frame of the random variant
            firstFrame = false;
            // The modulo keeps the index in range: variant 2 with a 2-frame image gives frame 0.
            this.sprite.setFrame(variant % this.sprite.getRawFrameCount());
        }

        super.syncSprite();
    }


    public final void save(DataOutputStream os) throws IOException
    {
        super.save(os);
        // variant follows the base data; load reads it in the same order.
        os.writeInt(variant);
    }


    public final void load(DataInputStream is) throws IOException
    {
        super.load(is);
        variant = is.readInt();
    }
}
