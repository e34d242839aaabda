package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * The player's tank, driven by the keys.
 */
public final class Board extends Actor {

	private boolean firing = false;
	// Updates left in which hits leave the board unharmed
	private int shield = 0;
	private boolean longRange = false;

	public Board(Level level, Assets world, ObjectListener listener) {
		super(new Point(level.playerX(), level.playerY()), world, listener);
		enabled = true;
	}

	protected Frame getAnimation() {
		return world.boardFrame;
	}

	public int getSight() {
		int sight = super.getSight();
		// After item 5 the shots reach as far as those of enemy kind 2.
		return longRange ? ((sight * 3) / 2) : sight;
	}

	/**
	 * The board's update: a direction key turns it and moves it, and each press of FIRE fires
	 * once.
	 */
	public void steer(int keyStates) {
		if (shield > 0) shield--;
		if (!isActive()) return;
		int dir = -1;
		if ((keyStates & GameCanvas.UP_PRESSED) != 0) dir = 0;
		else if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0) dir = 1;
		else if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) dir = 2;
		else if ((keyStates & GameCanvas.LEFT_PRESSED) != 0) dir = 3;
		if (dir >= 0) {
			setDirection(dir);
			moveForward(rollSpeed());
			advanceFrame();
		}
		boolean fire = (keyStates & GameCanvas.FIRE_PRESSED) != 0;
		if (fire && !firing) {
			listener.onFire(this);
		}
		firing = fire;
	}

	/** Puts the board back at the player's start, active. */
	public void respawn() {
		deploy();
	}

	/** Whether the item touches the board. */
	public boolean accepts(Item item) {
		return collidesWith(item);
	}

	/** Item 0: hits leave the board unharmed for 500 updates. */
	public void raiseShield() {
		shield = 500;
	}

	/** Item 5: the board's shots fly further. */
	public void extendRange() {
		longRange = true;
	}

	public boolean takeHit() {
		return shield == 0 && super.takeHit();
	}

	public void save(DataOutputStream out) throws IOException {
		super.save(out);
		out.writeInt(shield);
		out.writeBoolean(longRange);
	}

	public void load(DataInputStream in) throws IOException {
		super.load(in);
		shield = in.readInt();
		longRange = in.readBoolean();
	}

}
