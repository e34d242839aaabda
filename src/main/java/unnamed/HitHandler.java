/*
 * Decides what a projectile struck by checking the level, the cannon, the board and then the
 * units, in that order. The first match wins, so a projectile touching both a wall and a unit
 * counts only against the wall.
 */
package unnamed;

final class HitHandler implements Collider
{
	private final GameWorld game;


	HitHandler(GameWorld owner)
	{
		game = owner;
	}


	public final boolean handleHit(Projectile p)
	{
		boolean hit = false;
        
		if (GameWorld.getLevel(game).isHitBy(p))
        {
            hit = true;
        }
        else if (GameWorld.getCannon(game).isHitBy(p))
		{
			GameWorld.handleCannonHit(game);
			// A duration of 0 is passed when vibration is disabled.
			GameWorld.vibrate(game.vibrateEnabled ? 100 : 0);
            hit = true;
		}
		else if (GameWorld.getBoard(game).isHitBy(p))
		{
			GameWorld.handleBoardHit(game);
			GameWorld.vibrate(game.vibrateEnabled ? 40 : 0);
            hit = true;
		}
        else
        {
            final Wanderer tank;
            if ((tank = GameWorld.getUnits(game).findByPoint(p)) != null)
            {
                // Any unit stops the projectile, but only projectiles fired by the board trigger
                // handleUnitHit, so units never harm each other.
                hit = true;

                // projectiles owned by the board trigger the unit
                if (p.owner == GameWorld.getBoard(game))
                {
                    GameWorld.handleUnitHit(game, tank);
                }
            }
        }

		if (hit)
        {
            // Every hit, whatever the target, fires an effect at the projectile and records its
            // proximity score under key 1.
            GameWorld.getEffects(game).fireAt(p);
            ActorPool.record(1,
                    game.getProximityScore(p));
        }

		return hit;
	}
}
