/*
 * Draws an about screen: a black background, a logo centred near the top, a credit line and
 * version text below it, then the inherited widgets. The constructor adds one sprite widget, lays
 * it out and loads the logo, and layout stores the size that paint uses.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * About screen showing the logo, credit line and version.
 */
public final class AboutScreen extends Screen {

    private int screenWidth;
    private int screenHeight;

    private final Font smallFont = Font.getFont(
            Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private Image logoImage;

    public AboutScreen(int w, int h, Host host) {
        super(w, h, host);
        addWidget(new SpriteWidget(loadImage("back.png", 2)));
        // Runs after addWidget, because layout places only the widgets already added.
        layout(w, h);
        logoImage = loadImage("logo.png");
    }

    @Override
    public final void layout(int w, int h) {
        // Get screen dimensions
        screenWidth = w;
        screenHeight = h;

        // Place widgets
        int x = screenWidth / 2;
        // Widgets stack down from 11/13 of the height; a height of 260 puts the first centre at y
        // 220.
        int y = screenHeight * 11 / 13;
        for (int i = 0; i < getWidgetCount(); ++i) {
            SpriteWidget w2 = getWidget(i);
            w2.centerAt(x, y);
            y += w2.getVisibleHeight();
        }
    }

    protected final void paint(Graphics g) {
        // Clear background
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);

        g.setColor(0x00ffffff);

        // Draw logo
        int x = screenWidth / 2;
        int y = screenHeight / 9;
        Font f = Font.getFont(Font.FACE_MONOSPACE,
                Font.STYLE_PLAIN, 16);
        g.setFont(f);
        g.drawImage(logoImage, x, y, Graphics.TOP | Graphics.HCENTER);

        // Draw credit line
        y = (int)(y + 1.5 * logoImage.getHeight());
        // The text bottom is 1.5 logo heights below the logo top: top 20 plus a 40-pixel logo
        // gives 80.
        g.drawString("by pixelforge", x, y, Graphics.BOTTOM | Graphics.HCENTER);
        // Uses smallFont's height, not the 16-size font the credit line uses.
        y += 3 * smallFont.getHeight() / 2;

        // Draw version text
        g.setFont(smallFont);
        g.drawString("Version " + Main.getVersion(), x, y,
                Graphics.BOTTOM | Graphics.HCENTER);

        // Draw rest of widgets
        super.paint(g);
    }
}
