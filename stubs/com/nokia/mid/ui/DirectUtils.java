/*
 * Stand-in for Nokia's UI API (com.nokia.mid.ui.DirectUtils), which no package registry serves.
 * Only the member the game calls is here. A MIDP mutable image has no alpha, so the colour's alpha
 * byte is dropped.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DirectUtils
{
	/** A mutable image of the given size, filled with the given colour **/
	public static Image createImage(int width, int height, int argb)
	{
		final Image image = Image.createImage(width, height);
		final Graphics g = image.getGraphics();
		g.setColor(argb & 0xFFFFFF);
		g.fillRect(0, 0, width, height);
		return image;
	}
}
