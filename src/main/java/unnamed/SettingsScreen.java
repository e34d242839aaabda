/*
 * Builds the settings screen: a title, sound and shake toggle sprites and a back button over a
 * centred background image. Widgets are added in the order sound, shake, back, and layout depends
 * on that order: it stacks every widget except the last down the centre of the background and
 * places index 2, the back button, near the bottom. The toggles store their on or off state as the
 * sprite's facing, which the setters set and the toggle methods flip and report.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SettingsScreen extends Screen {

	private final Image background;
	private final DirectionalSprite soundToggle;
	private final DirectionalSprite shakeToggle;

	private int width;
	private int height;
	private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

	public SettingsScreen(int width, int height, Host host) {
		super(width, height, host);
		background = loadImage("bg.png");
		soundToggle = new DirectionalSprite(loadImage("sounds.png", 4));
		addWidget(soundToggle);
		shakeToggle = new DirectionalSprite(loadImage("shakes.png", 4));
		addWidget(shakeToggle);
		// Added last so that layout treats it as the back button, not as a stacked toggle.
		addWidget(new SpriteWidget(loadImage("back.png", 2)));
		layout(width, height);
	}

	public void layout(int width, int height) {
		this.width = width;
		this.height = height;
		int imageWidth = background.getWidth();
		int imageHeight = background.getHeight();
		// Negative when the screen is smaller than the image, which keeps the image centred and
		// lets it overflow evenly.
		int left = (width - imageWidth) / 2;
		int top = (height - imageHeight) / 2;
		// Clamped so the stacking below stays inside the visible area.
		imageWidth = Math.min(width, imageWidth);
		imageHeight = Math.min(height, imageHeight);
		int x = left + imageWidth / 2;
		int y = top + imageHeight / 7;
		for (int i = 0; i < getWidgetCount() - 1; i++) {
			SpriteWidget w = getWidget(i);
			// Each widget sits two of its own visible heights below the one before it, starting a
			// seventh of the way down the background.
			y += 2 * w.getVisibleHeight();
			w.centerAt(x, y);
		}
		x = this.width / 2;
		// Eleven thirteenths of the screen height, e.g. 169 on a 200-pixel screen.
		y = 11 * this.height / 13;
		SpriteWidget w = getWidget(2);
		w.centerAt(x, y);
		y += w.getVisibleHeight();
	}

	protected void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		g.setColor(0xFFFFFF);
		int x = width / 2;
		int y = height / 12;
		g.setFont(font);
		g.drawString("Settings", x, y, Graphics.BASELINE | Graphics.HCENTER);
		super.paint(g);
	}

	public void setSoundEnabled(boolean enabled) {
		soundToggle.setFacing(enabled);
	}

	public void setShakeEnabled(boolean enabled) {
		shakeToggle.setFacing(enabled);
	}

	/**
	 * Flips the facing and returns the new state so the caller can store it.
	 */
	public boolean toggleSound() {
		soundToggle.setFacing(!soundToggle.isFacing());
		return soundToggle.isFacing();
	}

	public boolean toggleShake() {
		shakeToggle.setFacing(!shakeToggle.isFacing());
		return shakeToggle.isFacing();
	}

}
