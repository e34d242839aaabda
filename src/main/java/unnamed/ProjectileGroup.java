package unnamed;

/**
 * The pool of projectiles.
 **/
public final class ProjectileGroup extends SpriteGroup
{
    public ProjectileGroup(int count, Assets assets, Collider collider)
    {
        super(count);

        for (int i = 0; i < items.length; i++)
        {
            items[i] = new Projectile(assets, collider);
        }
    }


    /** Fire the next projectile from the center of the source, in its direction. **/
    public final void add(Actor source)
    {
        // One move per update; the source's sight sets how many moves the shot makes.
        ((Projectile) nextItem()).fire(source.getCenterX(), source.getCenterY(),
                source.getDirection(), source.getSight(), 1, source);
    }
}
