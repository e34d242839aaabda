/*
 * Applies the effect of a used item, chosen by its image index, to the shared game world through
 * GameWorld's static accessors. It refuses the item and returns false when the board is inactive
 * or does not accept it. Otherwise it returns true, even for an index outside 0 to 5, where
 * nothing happens.
 */
package unnamed;

final class ActionRouter implements ActionHandler
{
	private final GameWorld game;


	ActionRouter(GameWorld owner)
	{
		this.game = owner;
	}


	public final boolean handleAction(Item item)
	{
        // the board must be active and accept the item
        if (!GameWorld.getBoard(game).isActive() ||
                    !GameWorld.getBoard(game).accepts(item))
        {
            return false;
        }

		switch (item.getImageIndex())
		{
			case 0:
                GameWorld.getBoard(game).raiseShield();
				break;
			case 1:
                // The units' cooldown makes TankGroup.updateAll skip its next 500 calls.
                GameWorld.getUnits(game).startCooldown();
				break;
			case 2:
                // While the cannon's cooldown of 500 ticks runs, tryTrigger returns false, so hits
                // cannot trigger it.
                GameWorld.getCannon(game).startCooldown();
				break;
			case 3:
                // The life is added first, so the panel shows the new count.
                GameWorld.addLife(game);
                GameWorld.getScorePanel(game).setLives(GameWorld.getLives(game));
				break;
			case 4:
			{
                // Every unit the group holds goes to handleUnitHit, whatever its state.
                final Wanderer[] units = GameWorld.getUnits(game).toArray();
                for (int i = 0; i < units.length; i++)
                {
                    GameWorld.handleUnitHit(game, units[i]);
                }
				break;
			}
			case 5:
                GameWorld.getBoard(game).extendRange();
				break;
		}
        
		return true;
	}
}
