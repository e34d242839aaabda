package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main menu: the logo, then Play, Settings, About and Exit.
 */
public final class MainMenuScreen extends Screen {

    private int screenWidth;
    private int screenHeight;

    private final Image logoImage;

    public MainMenuScreen(Main main) {
        // The canvas knows its size once it exists, so the menu lays out with its own.
        super(0, 0, main);
        addWidget(new SpriteWidget(loadImage("play.png", 2)));
        addWidget(new SpriteWidget(loadImage("settings.png", 2)));
        addWidget(new SpriteWidget(loadImage("about.png", 2)));
        addWidget(new SpriteWidget(loadImage("exit.png", 2)));
        logoImage = loadImage("logo.png");
        layout(getWidth(), getHeight());
    }

    public final void layout(int w, int h) {
        screenWidth = w;
        screenHeight = h;

        // Widgets stack downward from 4/9 of the height, a quarter of their height apart.
        int x = screenWidth / 2;
        int y = screenHeight * 4 / 9;
        for (int i = 0; i < getWidgetCount(); ++i) {
            SpriteWidget widget = getWidget(i);
            widget.centerAt(x, y);
            y += widget.getVisibleHeight() * 5 / 4;
        }
    }

    protected final void paint(Graphics g) {
        // Clear background
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // Draw logo
        g.drawImage(logoImage, screenWidth / 2, screenHeight / 9, Graphics.TOP | Graphics.HCENTER);

        // Draw widgets
        super.paint(g);
    }
}
