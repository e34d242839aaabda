package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Base of the menu screens: a full-screen canvas of widgets, one of them highlighted. UP and DOWN
 * move the highlight; FIRE, or a tap on a widget, chooses it, and the host is told.
 */
public abstract class Screen extends Canvas {

    private final Host host;
    private final Vector widgets = new Vector();
    private int highlighted = 0;

    /**
     * w and h are the size the subclass lays out for first; later sizes come to layout through
     * sizeChanged.
     */
    protected Screen(int w, int h, Host host) {
        this.host = host;
        setFullScreenMode(true);
    }

    public final void addWidget(SpriteWidget widget) {
        widgets.addElement(widget);
        // The first widget starts highlighted.
        widget.setHighlighted(widgets.size() == 1);
    }

    public final int getWidgetCount() {
        return widgets.size();
    }

    public final SpriteWidget getWidget(int i) {
        return (SpriteWidget) widgets.elementAt(i);
    }

    protected final Image loadImage(String name) {
        return Assets.load(name);
    }

    /** A sprite of the given number of frames, which lie side by side in the image. */
    protected final Sprite loadImage(String name, int frames) {
        Image image = loadImage(name);
        return new Sprite(image, image.getWidth() / frames, image.getHeight());
    }

    public abstract void layout(int w, int h);

    protected void paint(Graphics g) {
        for (int i = 0; i < getWidgetCount(); ++i) {
            getWidget(i).paint(g);
        }
    }

    protected void sizeChanged(int w, int h) {
        layout(w, h);
        repaint();
    }

    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        int count = getWidgetCount();
        if (action == UP || action == DOWN) {
            getWidget(highlighted).setHighlighted(false);
            // Wraps around: UP on the first widget goes to the last.
            highlighted = (highlighted + (action == UP ? count - 1 : 1)) % count;
            getWidget(highlighted).setHighlighted(true);
            repaint();
        } else if (action == FIRE) {
            choose(highlighted);
        }
    }

    protected void pointerPressed(int x, int y) {
        for (int i = 0; i < getWidgetCount(); ++i) {
            if (getWidget(i).containsPoint(x, y)) {
                choose(i);
                return;
            }
        }
    }

    private void choose(int i) {
        host.widgetChosen(this, i);
        // A choice may flip a widget's frames.
        repaint();
    }
}
