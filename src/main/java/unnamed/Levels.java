package unnamed;

/**
 * The enemy numbers of each round.
 **/
public final class Levels
{
	/** Enemies in a round, e.g. 8 in round 1 and 10 in round 2 **/
	public static int unitsFor(int turn)
	{
		return 6 + 2 * turn;
	}


	/** Enemies on the field at once, at most 6 **/
	public static int layoutFor(int turn)
	{
		return Math.min(2 + turn, 6);
	}


	/** Kind 0 to 2 of the next enemy: round 1 has kinds 0 and 1, later rounds all three **/
	public static int modeFor(int turn, int unitsLeft)
	{
		return unitsLeft % Math.min(turn + 1, 3);
	}
}
