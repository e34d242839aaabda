/*
 * Draws the game-over screen on the tiled OverlayPanel background, with the level and score that
 * show() stored. Nothing is drawn until show() has activated the panel.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shown when the game is over, with the reached level and the score.
 **/
public final class GameOverOverlay extends OverlayPanel 
{
    // state
    private volatile int animTicks = 0;


    public GameOverOverlay(Assets res)
    {
        super(res);
    }


    /** Render this component **/
    public final void paint(Graphics g, int viewWidth, int viewHeight)
    {
        if (!active)
            return;

        super.paint(g, viewWidth, viewHeight);
        
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        final int headlineHeight = g.getFont().getHeight();
        
        g.setColor(0xFFFFFF);
        // Each line is spaced by the large font's height, the medium lines too. With a height of
        // 20 and a view height of 200, the baselines fall at 80, 100, 120 and 140.
        g.drawString("GAME OVER", viewWidth / 2, viewHeight / 2 - headlineHeight, Graphics.BASELINE | Graphics.HCENTER);

        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        g.drawString("New HighScore!!!", viewWidth / 2, viewHeight / 2, Graphics.BASELINE | Graphics.HCENTER);
        g.drawString("level: " + level, viewWidth / 2, viewHeight / 2 + headlineHeight, Graphics.BASELINE | Graphics.HCENTER);
        g.drawString("score: " + score, viewWidth / 2, viewHeight / 2 + 2 * headlineHeight, Graphics.BASELINE | Graphics.HCENTER);
    }
}
