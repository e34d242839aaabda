package unnamed;

final class ObjectRules implements ObjectListener
{
	private final GameWorld game;


	ObjectRules(GameWorld owner)
	{
		game = owner;
	}

	
	public final void removeObject(Actor victim)
	{
        GameWorld.dispatchActor(game, victim);
	}
	

	public final boolean contains(Actor probe)
	{
        return GameWorld.getLevel(game).contains(probe);
	}


	public final boolean isBlocked(Actor probe, int x, int y, int w, int h)
	{
		// The level and the cannon block every actor; the board blocks all but itself.
		if (GameWorld.getLevel(game).isBlocked(x, y, w, h) ||
            GameWorld.getCannon(game).intersects(x, y, w, h))
		{
			return true;
		}
        else if (probe != GameWorld.getBoard(game) &&
                GameWorld.getBoard(game).intersects(x, y, w, h))
		{
			return true;
		}
        else if (GameWorld.getUnits(game).isBlockedByOther(probe, x, y, w, h))
		{
			return true;
		}
        else
        {
            return false;
        }
	}


	public final void onFire(Actor source)
	{
        GameWorld.getProjectiles(game).add(source);

        // Half of the proximity score, by integer division: 5 gives 2.
        ActorPool.record(2,
                game.getProximityScore(source) / 2);
	}
}
