package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Simple wrapper around LCDUI.Sprite that provides
 * easy access to properties, based on Decorator pattern.
 **/
public class SpriteWidget 
{
    // dependencies
	protected final Sprite sprite;

    // state
	private volatile boolean highlighted = false;


	public SpriteWidget(Sprite decorated)
	{
		sprite = decorated;
	}


	/** Make the sprite visible; the flag is not used **/
	public final void show(boolean flag)
	{
		sprite.setVisible(true);
	}


	/** Switch highlighted mode **/
	public final void setHighlighted(boolean flag)
	{
		highlighted = flag;
		// The frame comes from getFrameIndex(), so a subclass override also decides the frame
		// here. The sprite needs a frame 1, or setFrame throws.
		sprite.setFrame(getFrameIndex());
	}


	public final boolean isHighlighted()
	{
		return highlighted;
	}


	public final int getVisibleHeight()
	{
		// A hidden sprite counts as zero height.
		return sprite.isVisible() ?
				sprite.getHeight() : 0;
	}


	/** Center the sprite at the given x/y coordinates. **/
	public final void centerAt(int x, int y)
	{
		// Integer division, so odd sizes round toward the top-left: width 15 at x 100 gives newX
		// 93.
		int newX = x - sprite.getWidth() / 2;
		int newY = y - sprite.getHeight() / 2;
		sprite.setPosition(newX, newY);
	}


	/** Check for collision with the given point **/
	public final boolean containsPoint(int x, int y)
	{
		if (!sprite.isVisible())
		{
			return false;
		}

		int x1, x2, y1, y2;
		x1 = sprite.getX();
		x2 = x1 + sprite.getWidth();
		y1 = sprite.getY();
		y2 = y1 + sprite.getHeight();

		// The comparisons are strict, so edge pixels are outside: x1 10 and width 20 accept x 11
		// to 29.
		return (x > x1 && x < x2 &&
				y > y1 && y < y2);
	}


	/** Render the component **/
	public final void paint(Graphics g)
	{
		sprite.paint(g);
	}


    /** Returns current frame index to be used **/
    protected int getFrameIndex()
    {
        return highlighted ? 1 : 0;
    }
}
