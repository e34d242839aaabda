package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One animation: an image holding count frames side by side.
 **/
public final class Frame
{
	public final Image image;
	public final int count;

	public Frame(Image image, int count)
	{
		this.image = image;
		this.count = count;
	}
}
