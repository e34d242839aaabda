package unnamed;

/**
 * Interface for performing actions registered by menu items.
 **/
public interface ActionHandler
{
	/**
	 * Returns whether the item was handled.
	 */
	boolean handleAction(Item item);
}
