package unnamed;

/**
 * The bushes of a level, drawn above the tanks.
 **/
public final class Backdrop extends SpriteGroup
{
    public Backdrop(Level level, Assets assets)
    {
        super(level.getBushCount());

        for (int i = 0; i < items.length; i++)
        {
            items[i] = new BrickWall(i, level, assets);
        }
    }


    /** Bushes never move: updating only syncs their sprites. **/
    public final void updateAll()
    {
        syncAll();
    }
}
