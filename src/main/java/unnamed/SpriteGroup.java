package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.LayerManager;

public abstract class SpriteGroup 
{
    // fields
    protected GameObject[] items;
    private int cursor;


    protected SpriteGroup(int length)
    {
        // Slots are null until a subclass fills them; every method here expects all slots filled.
        items = new GameObject[length];
        cursor = 0;
    }


	/** Add the contained items to the layermanager. **/
	public final void addTo(LayerManager manager)
	{
		for (int i = 0; i < items.length; i++)
		{
			manager.append(items[i].getSprite());
		}
	}


    /** Sync the sprites of all items. **/
	public final void syncAll()
    {
        for (int i = 0; i < items.length; i++)
        {
            items[i].syncSprite();
        }
    }


    /**
     * Iterate through all items one at at time,
     * and let each one update itself.
     **/
    public void updateAll()
    {
        for (int i = 0; i < items.length; i++)
        {
            items[i].update();
        }
    }


    public void save(DataOutputStream os) throws IOException
    {
        // A count prefix, so load can tell how many entries follow.
        os.writeInt(items.length);

        for (int i = 0; i < items.length; i++)
        {
            items[i].save(os);
        }
    }


    public void load(DataInputStream is) throws IOException
    {
        final int length = is.readInt();

        // Only the first min(saved, current) items are loaded; a shorter save leaves later items
        // unchanged.
        for (int i = 0; i < length; i++)
        {
	        if (i < items.length)
	        	items[i].load(is);
	    }
    }


    /** Return the next item in round-robin order. **/
    protected final GameObject nextItem()
    {
        // Needs a non-empty group, or the index throws.
        GameObject result = items[cursor];

        // Wraps around: with 3 items the order is 0, 1, 2, 0.
        cursor = (cursor + 1) % items.length;
        return result;
    }
}
