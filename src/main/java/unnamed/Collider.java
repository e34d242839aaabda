package unnamed;

/**
 * Interface for projectile collisions.
 **/
public interface Collider
{
	/**
	 * Returns whether the projectile hit something and must stop.
	 */
	boolean handleHit(Projectile p);
}
