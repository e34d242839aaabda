/*
 * Callbacks through which actors ask the world about removal, containment, blocking and firing.
 */
package unnamed;

/**
 * Interface for object interaction.
 **/
public interface ObjectListener
{
	void removeObject(Actor victim);

	boolean contains(Actor probe);

	boolean isBlocked(Actor probe, int x, int y, int w, int h);

	void onFire(Actor source);
}
