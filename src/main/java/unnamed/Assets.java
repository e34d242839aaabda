package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The images of one game, loaded once for the screen size.
 **/
public final class Assets
{
	// Frames of cannonImage that the cannon shows in each state
	public static final int[] idleFrames = { 0 };
	public static final int[] cooldownFrames = { 1, 1, 0, 0 };
	public static final int[] triggeredFrames = { 2 };

	// Edge of one map tile in pixels; actors are four tiles square
	public final int tileSize;

	public final Image brickImage;
	public final Image cannonImage;
	public final Image itemImage0, itemImage1, itemImage2, itemImage3, itemImage4, itemImage5;
	public final Image projectileImage;
	public final Image effectImage;
	public final Image lifeIcon;
	public final Image unitIcon;
	public final Image tiles;
	public final Image tileImage;
	// Map tiles: 1 ground, 2 brick, 3 steel
	public final Image mapTiles;

	public final Frame frameMode0, frameMode1, frameMode2;
	public final Frame boardFrame;

	public Assets(int w, int h)
	{
		// One set of placeholders is shipped, so every screen size gets 8-pixel tiles.
		tileSize = 8;
		brickImage = load("bush.png");
		cannonImage = load("cannon.png");
		itemImage0 = load("item0.png");
		itemImage1 = load("item1.png");
		itemImage2 = load("item2.png");
		itemImage3 = load("item3.png");
		itemImage4 = load("item4.png");
		itemImage5 = load("item5.png");
		projectileImage = load("projectile.png");
		effectImage = load("effect.png");
		lifeIcon = load("life.png");
		unitIcon = load("unit.png");
		tiles = load("hud.png");
		tileImage = load("panel.png");
		mapTiles = load("map.png");
		frameMode0 = new Frame(load("enemy0.png"), 2);
		frameMode1 = new Frame(load("enemy1.png"), 2);
		frameMode2 = new Frame(load("enemy2.png"), 2);
		boardFrame = new Frame(load("player.png"), 2);
	}

	/** Load an image from the application's resources **/
	public static Image load(String name)
	{
		try
		{
			return Image.createImage("/" + name);
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Missing image " + name);
		}
	}
}
