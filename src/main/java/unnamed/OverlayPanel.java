/*
 * Base for full-screen panels. show() stores the score and level and sets the active flag, and
 * hide() clears it. Subclasses check that flag and call super.paint to lay the tiled background
 * before drawing their text. The background is cached and rebuilt only when the view size changes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * A full-screen panel drawn on a tiled background.
 **/
public class OverlayPanel 
{
    // dependencies
    private Assets owner;

    // state
    private int lastWidth = 0;
    private int lastHeight = 0;
    private TiledLayer background;

    // fields
    protected volatile boolean active = false;
    protected volatile int level  = 0;
    protected volatile int score = 0;


    /**
     * Only subclasses construct panels. The Assets passed here supply the tile image.
     */
    protected OverlayPanel(Assets owner)
    {
        this.owner = owner;
    }


    /** Dump statistics and show the panel **/
    public final void show(int score, int level)
    {
        this.level = level;
        this.score = score;
        this.active = true;
    }


    /** Close the panel **/
    public final void hide()
    {
        active = false;
    }


    /** We are currently being shown? **/
    public final boolean isShowing()
    {
        return active;
    }


    /** Render this component **/
    public void paint(Graphics g, int viewWidth, int viewHeight)
    {
        // create background tiled layer
        if (background == null ||
            lastWidth   != viewWidth ||
            lastHeight  != viewHeight)
        {
            lastWidth   = viewWidth;
            lastHeight  = viewHeight;
            
            final Image img = owner.tileImage;
            // Ceiling division lets a partial tile cover the edge. A width of 100 with 16-pixel
            // tiles gives 99 / 16 + 1 = 7 columns, which is 112 pixels.
            final int colCount = (viewWidth - 1)  / img.getWidth() + 1;
            final int rowCount = (viewHeight - 1) / img.getHeight() + 1;

            background = new TiledLayer(
                    colCount, rowCount, img, 
                    img.getWidth(), img.getHeight());
            // TiledLayer numbers its tiles from 1, with 0 left empty, so every cell shows the
            // image's first tile.
            background.fillCells(0, 0, colCount, rowCount, 1);
            background.setPosition(0, 0);
        }

        // draw background
        background.paint(g);
    }
}
