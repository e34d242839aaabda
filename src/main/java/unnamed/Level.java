package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.game.TiledLayer;

/**
 * The map of one round, read from /levels.txt. Each character of a map is a block of four by four
 * tiles: '.' ground, '#' brick, '@' steel, '%' bush, 'E' enemy spawn point, 'C' the base, 'P' the
 * player's start. Blank lines separate the maps.
 **/
public final class Level
{
    // Tiles of the map image; 0 is an empty cell
    private static final int GROUND = 1, BRICK = 2, STEEL = 3;
    // Tiles per map character, across and down
    private static final int BLOCK = 4;

    public final int mapWidth;
    public final int mapHeight;

    private final int index;
    private final int tileSize;
    private final int columns;
    private final int rows;
    // Wall tile of each cell, row by row; update copies them to the wall layer
    private final byte[] cells;
    private volatile boolean cellsDirty = true;

    private final TiledLayer walls;
    private final TiledLayer ground;
    private final Vector spawns = new Vector();
    private final Vector bushes = new Vector();
    private Point base;
    private Point player;


    private Level(int index, Vector lines, Assets assets)
    {
        this.index = index;
        tileSize = assets.tileSize;
        rows = lines.size() * BLOCK;
        columns = ((String) lines.elementAt(0)).length() * BLOCK;
        mapWidth = columns * tileSize;
        mapHeight = rows * tileSize;
        cells = new byte[columns * rows];
        walls = new TiledLayer(columns, rows, assets.mapTiles, tileSize, tileSize);
        ground = new TiledLayer(columns, rows, assets.mapTiles, tileSize, tileSize);
        ground.fillCells(0, 0, columns, rows, GROUND);

        final int block = BLOCK * tileSize;
        for (int r = 0; r < lines.size(); r++)
        {
            final String line = (String) lines.elementAt(r);
            for (int c = 0; c < line.length(); c++)
            {
                switch (line.charAt(c))
                {
                    case '#': fillBlock(c, r, BRICK); break;
                    case '@': fillBlock(c, r, STEEL); break;
                    // A bush is centered on its block
                    case '%': bushes.addElement(new Point(c * block + block / 2, r * block + block / 2)); break;
                    case 'E': spawns.addElement(new Point(c * block, r * block)); break;
                    case 'C': base = new Point(c * block, r * block); break;
                    case 'P': player = new Point(c * block, r * block); break;
                }
            }
        }
    }


    /** The map of the given turn; the maps repeat once all are played **/
    public static Level create(int turn, Assets assets)
    {
        final Vector maps = readMaps();
        final int index = (turn - 1) % maps.size();
        return new Level(index, (Vector) maps.elementAt(index), assets);
    }


    /** Read a level that save wrote, knocked-out bricks included **/
    public static Level load(DataInputStream in, Assets assets) throws IOException
    {
        final int index = in.readInt();
        final Level level = new Level(index, (Vector) readMaps().elementAt(index), assets);
        in.readFully(level.cells);
        return level;
    }


    public final void save(DataOutputStream out) throws IOException
    {
        out.writeInt(index);
        out.write(cells);
    }


    private static Vector readMaps()
    {
        final Vector maps = new Vector();
        Vector lines = new Vector();
        final StringBuffer line = new StringBuffer();
        try
        {
            final InputStream in = Level.class.getResourceAsStream("/levels.txt");
            int c;
            do
            {
                c = in.read();
                if (c == '\n' || c == -1)
                {
                    if (line.length() > 0)
                    {
                        lines.addElement(line.toString());
                        line.setLength(0);
                    }
                    else if (!lines.isEmpty())
                    {
                        maps.addElement(lines);
                        lines = new Vector();
                    }
                }
                else if (c != '\r')
                {
                    line.append((char) c);
                }
            }
            while (c != -1);
            in.close();
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Unreadable levels.txt");
        }
        if (!lines.isEmpty())
            maps.addElement(lines);
        return maps;
    }


    private void fillBlock(int column, int row, int tile)
    {
        for (int r = row * BLOCK; r < (row + 1) * BLOCK; r++)
            for (int c = column * BLOCK; c < (column + 1) * BLOCK; c++)
                cells[r * columns + c] = (byte) tile;
    }


    public final TiledLayer getWalls()
    {
        return walls;
    }


    public final TiledLayer getGround()
    {
        return ground;
    }


    /** The walls and the ground **/
    public final int getLayerCount()
    {
        return 2;
    }


    /** Copy knocked-out bricks to the wall layer **/
    public final void update()
    {
        if (cellsDirty)
        {
            cellsDirty = false;
            for (int i = 0; i < cells.length; i++)
                walls.setCell(i % columns, i / columns, cells[i]);
        }
    }


    /** Whether a wall lies under the given box **/
    public final boolean isBlocked(int x, int y, int w, int h)
    {
        return hitCells(x, y, w, h, false);
    }


    /** Whether the shot met a wall; the bricks it met are knocked out **/
    public final boolean isHitBy(Projectile p)
    {
        return hitCells(p.getX(), p.getY(), p.width, p.height, true);
    }


    private boolean hitCells(int x, int y, int w, int h, boolean knockOut)
    {
        boolean hit = false;
        // Cells outside the map hold no wall
        final int lastColumn = Math.min(columns - 1, (x + w - 1) / tileSize);
        final int lastRow = Math.min(rows - 1, (y + h - 1) / tileSize);
        for (int r = Math.max(0, y / tileSize); r <= lastRow; r++)
        {
            for (int c = Math.max(0, x / tileSize); c <= lastColumn; c++)
            {
                final int i = r * columns + c;
                if (cells[i] != 0)
                {
                    hit = true;
                    if (knockOut && cells[i] == BRICK)
                    {
                        cells[i] = 0;
                        cellsDirty = true;
                    }
                }
            }
        }
        return hit;
    }


    /** Whether the actor lies inside the map **/
    public final boolean contains(Actor a)
    {
        return a.getX() >= 0 && a.getY() >= 0
                && a.getX() + a.width <= mapWidth && a.getY() + a.height <= mapHeight;
    }


    /** Number of enemy spawn points **/
    public final int getSpawnCount()
    {
        return spawns.size();
    }


    public final int getSpawnX(int i)
    {
        return ((Point) spawns.elementAt(i)).posX;
    }


    public final int getSpawnY(int i)
    {
        return ((Point) spawns.elementAt(i)).posY;
    }


    /** Where the base stands, and the point enemies head for **/
    public final int getBaseX()
    {
        return base.posX;
    }


    public final int getBaseY()
    {
        return base.posY;
    }


    /** Number of bushes **/
    public final int getBushCount()
    {
        return bushes.size();
    }


    /** Center of bush i **/
    public final int getBushX(int i)
    {
        return ((Point) bushes.elementAt(i)).posX;
    }


    public final int getBushY(int i)
    {
        return ((Point) bushes.elementAt(i)).posY;
    }


    /** The player's start **/
    public final int playerX()
    {
        return player.posX;
    }


    public final int playerY()
    {
        return player.posY;
    }
}
