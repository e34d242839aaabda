/*
 * Holds the game's Wanderer units and answers the world's questions about them: blocking by
 * another unit, which unit a projectile hit, and how many are active. startCooldown freezes the
 * group's updates for 500 calls. save writes the parent's item data and then the cooldown, and
 * load reads them back in that order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Manages a collection of Wanderer objects.
 **/
public final class TankGroup extends SpriteGroup
{
    // state
    private int cooldown = 0;


    public TankGroup(Level level, int wanderers, Assets res, ObjectListener listener)
	{
        // The group holds the smaller of the requested count and the level's spawn count. Asking
        // for 8 with 5 spawns gives 5 units, and each gets its index i below that count.
        super(Math.min(wanderers, level.getSpawnCount()));

        // initialize the tanks
		for (int i = 0; i < items.length; i++)
        {
			items[i] = new Wanderer(i, level, res, listener);
		}
	}


    /** Count the number of Wanderer items that are active **/
    public final int countActive()
    {
        int count = 0;
        for (int i = 0; i < items.length; i++)
        {
            if (getAt(i).isActive())
            {
                count++;
            }
        }
        return count;
    }


    /** Returns an item at the given index **/
    private Wanderer getAt(int i)
    {
        return (Wanderer) items[i];
    }


	public final boolean isBlockedByOther(Actor probe, int x, int y, int w, int h)
	{
        Wanderer tank;
        for (int i = 0; i < items.length; i++)
		{
            tank = getAt(i);
			// Skipping the probe keeps a unit from blocking itself. Every unit is checked, active
			// or not.
			if (probe != tank && tank.intersects(x, y, w, h))
			{
				return true;
			}
		}
        
		return false;
	}


	public final Wanderer findByPoint(Projectile p)
	{
        Wanderer tank;
		for (int i = 0; i < items.length; i++)
		{
            tank = getAt(i);
            // The lowest-indexed unit that is hit wins, and null means no unit was hit.
            if (tank.isHitBy(p))
            {
                return tank;
            }
		}

		return null;
	}


    public final Wanderer[] toArray()
    {
        Wanderer[] arr = new Wanderer[items.length];
        for (int i = 0; i < items.length; i++)
        {
            arr[i] = getAt(i);
        }
        return arr;
    }


    /** Skip the update while the cooldown is running **/
    public final void updateAll()
    {
        // With a cooldown of 500, calls 1 through 500 only count down, and call 501 updates the
        // units again.
        if (cooldown > 0)
        {
            cooldown--;
            return;
        }

        super.updateAll();
    }


    public final void startCooldown()
	{
        // Restarting resets the count to 500 rather than adding to it.
        cooldown = 500;
	}


    public final void save(DataOutputStream os) throws IOException
	{
        super.save(os);
        os.writeInt(cooldown);
    }


    public final void load(DataInputStream is) throws IOException
	{
        // The cooldown follows the items in the stream, matching the order in save.
        super.load(is);
        cooldown = is.readInt();
    }
}
