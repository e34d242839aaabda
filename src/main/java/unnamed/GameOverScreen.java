/*
 * Draws a centred game-over summary (title, level, score, high score) over the panel only while it
 * is active. The title uses a large font and the three lines below use a medium one.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameOverScreen extends OverlayPanel {

	public volatile int highScore = 0;

	public GameOverScreen(Assets assets) {
		super(assets);
	}

	public void paint(Graphics g, int w, int h) {
		if (!active) return;
		super.paint(g, w, h);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		// Height is taken from the large font before switching, so every line is spaced one
		// large-font height apart.
		int fontHeight = g.getFont().getHeight();
		g.setColor(0xFFFFFF);
		g.drawString("GAME OVER", w / 2, h / 2 - fontHeight, Graphics.BASELINE | Graphics.HCENTER);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		g.drawString("level: " + level, w / 2, h / 2, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("score: " + score, w / 2, h / 2 + fontHeight, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("high score: " + highScore, w / 2, h / 2 + 2 * fontHeight, Graphics.BASELINE | Graphics.HCENTER);
	}

}
