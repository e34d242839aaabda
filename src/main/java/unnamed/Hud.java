/*
 * Paints a top status strip with lives, score and remaining units and a bottom strip with a menu
 * label and one optional action label. Each strip is rendered into an offscreen image and cached,
 * and a setter drops the cache of the strip it affects so only that strip is redrawn on the next
 * paint. Both buffers share one tiled background and one graphics field, which createHudBuffer
 * replaces each time it is called.
 */
package unnamed;

import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public final class Hud {

	private final Assets game;
	private final int margin;

	private int cachedWidth = 0;
	private TiledLayer background;
	/**
	 * Points at whichever buffer was created most recently, so drawing must follow right after its
	 * createHudBuffer call.
	 */
	private Graphics graphics;
	private Image hudImage;
	private Image menuImage;

	private volatile int lives;
	private volatile int score;
	private volatile int remainingUnits;
	/**
	 * 1 shows CONTINUE, 2 NEW GAME, 3 UPLOAD; any other value shows only MENU.
	 */
	private volatile int menuState = 0;

	public Hud(Assets game) {
		this.game = game;
		this.margin = game.tileSize / 2;
	}

	public void paint(Graphics g, final int w, final int h) {
		// Rebuilt only after a setter clears it; otherwise the cached strip is reused. Each strip is
		// read once, as a setter on another thread may clear it meanwhile.
		Image hud = hudImage;
		if (hud == null) {
			hud = hudImage = createHudBuffer(w, h);
			// Must come after createHudBuffer, which sets the background and font used here; it
			// centres the text vertically in the strip and then lifts it one pixel.
			int lifeStrY = (background.getHeight() - graphics.getFont().getHeight()) / 2 - 1;
			// Left: lives
			graphics.drawImage(game.lifeIcon, margin, 0, Graphics.LEFT | Graphics.TOP);
			int lifeStrX = margin + game.lifeIcon.getWidth();
			graphics.drawString(" x "+lives, lifeStrX, lifeStrY, Graphics.LEFT | Graphics.TOP);
			// Center: score
			lifeStrX = w / 2;
			graphics.drawString("SCORE " + score, lifeStrX, lifeStrY, Graphics.HCENTER | Graphics.TOP);
			// Right: remaining units
			lifeStrX = w - margin;
			graphics.drawString(" x "+remainingUnits, lifeStrX, lifeStrY, Graphics.RIGHT | Graphics.TOP);
			// The unit icon goes just left of its count, measured with the same font.
			lifeStrX = w - graphics.getFont().stringWidth(" x "+remainingUnits) - margin;
			graphics.drawImage(game.unitIcon, lifeStrX, 0, Graphics.RIGHT | Graphics.TOP);
		}
		Image menu = menuImage;
		if (menu == null) {
			menu = menuImage = createHudBuffer(w, h);
			graphics.drawString("MENU", w - margin, -2, Graphics.RIGHT | Graphics.TOP);
			if (menuState == 1) {
				graphics.drawString("CONTINUE", margin, -2, Graphics.LEFT | Graphics.TOP);
			} else if (menuState == 2) {
				graphics.drawString("NEW GAME", margin, -2, Graphics.LEFT | Graphics.TOP);
			} else if (menuState == 3) {
				graphics.drawString("UPLOAD", margin, -2, Graphics.LEFT | Graphics.TOP);
			}
		}
		g.drawImage(hud, 0, 0, Graphics.LEFT | Graphics.TOP);
		// The menu strip is as tall as one background tile and sits flush with the bottom edge.
		g.drawImage(menu, 0, h - menu.getHeight(), Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Rebuilds the tiled background only on first use or when the width changes; the buffer's
	 * height is one tile's height.
	 */
	private Image createHudBuffer(int w, int h) {
		if (background == null || w != cachedWidth) {
			cachedWidth = w;
			Image backgroundImage = game.tiles;
			// Ceiling division so the row covers the full width, e.g. w = 240 with 16-pixel tiles
			// gives 15 columns and w = 241 gives 16.
			int width = (w - 1) / backgroundImage.getWidth() + 1;
			// one row of tiles spanning the full width
			background = new TiledLayer(width, 1, backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
			background.fillCells(0, 0, background.getColumns(), 1, 1);
		}
		Image buffer = DirectUtils.createImage(w, background.getHeight(), 0x0);
		graphics = buffer.getGraphics();
		background.setPosition(0, 0);
		background.paint(graphics);
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		graphics.setColor(0xFFFFFF);
		return buffer;
	}

	public void setLives(int lives) {
		this.lives = lives;
		hudImage = null;
	}

	public void setScore(int score) {
		this.score = score;
		hudImage = null;
	}

	public void setRemainingUnits(int remainingUnits) {
		this.remainingUnits = remainingUnits;
		hudImage = null;
	}

	public int getRemainingUnits() {
		return remainingUnits;
	}

	public void setMenuState(int menuState) {
		this.menuState = menuState;
		menuImage = null;
	}

}
