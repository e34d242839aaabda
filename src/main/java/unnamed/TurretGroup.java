package unnamed;

/**
 * Manages the hit effects, used in turn.
 **/
public final class TurretGroup extends SpriteGroup 
{
    public TurretGroup(int count, Assets res)
    {
        // fireAt needs count above 0.
        super(count);

        for (int i = 0; i < items.length; i++)
        {
            items[i] = new Turret(res);
        }
    }


    /** Aim the next unit in turn at the center of the specified actor. **/
    public final void fireAt(GameObject target)
    {
        // Units take turns: with 3 turrets, calls use 0, 1, 2, 0.
        final Turret turret = (Turret) nextItem();
        turret.aimAt(target.getCenterX(), target.getCenterY());
    }
}
