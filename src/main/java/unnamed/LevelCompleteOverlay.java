package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shown when the user completes a level,
 * with the level number and the score.
 **/
public final class LevelCompleteOverlay extends OverlayPanel 
{
    public LevelCompleteOverlay(Assets res)
    {
        super(res);
    }


    /** Render this component **/
    public final void paint(Graphics g, int viewWidth, int viewHeight)
    {
        // While hidden, nothing is drawn and the background is not rebuilt.
        if (!active)
            return;
        
        super.paint(g, viewWidth, viewHeight);

        // let the user know we completed the level
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        // The large font's height spaces all lines, including the medium-font score line.
        final int headlineHeight = g.getFont().getHeight();

        g.setColor(0xFFFFFF);
        // Baseline-anchored lines at center minus h, center, and center plus h.
        g.drawString("LEVEL " + level, viewWidth / 2, viewHeight / 2 - headlineHeight, Graphics.BASELINE | Graphics.HCENTER);
        g.drawString("COMPLETE", viewWidth / 2, viewHeight / 2, Graphics.BASELINE | Graphics.HCENTER);

        // display score
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        g.drawString("score: " + score, viewWidth / 2, viewHeight / 2 + headlineHeight, Graphics.BASELINE | Graphics.HCENTER);
    }
}
