package unnamed;

/**
 * Interface for object interaction.
 **/
public interface ObjectListener
{
	void removeObject(Actor victim);

	boolean contains(Actor probe);

	/**
	 * probe is the actor asking, so implementations can leave it out of the check.
	 */
	boolean isBlocked(Actor probe, int x1, int y1, int x2, int y2);

	void onFire(Actor source);
}
