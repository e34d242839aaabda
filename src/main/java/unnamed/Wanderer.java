/*
 * An enemy actor that walks in a random direction, biased towards a base point, and turns more
 * often when it was blocked. Its mode of 0, 1 or 2 selects the animation, frame step, speed
 * spread, sight and point value, and setMode redeploys the actor. Position and direction come from
 * the base class, and save and load append the mode after the inherited state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

public final class Wanderer extends Actor {

	/**
	 * Shared by every instance and seeded from the clock, so walks differ between runs.
	 */
	private static final Random random = new Random(System.currentTimeMillis());

	private final Point target;
	private final int range;

	private int mode = 0;
	private boolean blocked = false;

	public Wanderer(int index, Level level, Assets world, ObjectListener listener) {
		super(new Point(level.getSpawnX(index), level.getSpawnY(index)), world, listener);
		target = new Point(level.getBaseX(), level.getBaseY());
		// Distance along an axis beyond which the base pulls on the choice of turn; four tiles,
		// e.g. 32 with 8-pixel tiles.
		range = world.tileSize << 2;
		enabled = true;
	}

	protected Frame getAnimation() {
		switch (mode) {
			case 1: return world.frameMode1;
			case 2: return world.frameMode2;
		}
		return world.frameMode0;
	}

	protected int getFrameStep() {
		return mode == 1 ? 2 : 1;
	}

	/**
	 * Mode 2 adds 0 up to half the speed and other modes add 0 up to twice the speed, so the base
	 * speed must be at least 2 in mode 2 and at least 1 otherwise for nextInt's bound to be
	 * positive.
	 */
	protected int rollSpeed() {
		int speed = super.rollSpeed();
		return speed + random.nextInt(mode == 2 ? (speed / 2) : (speed * 2));
	}

	public int getSight() {
		int sight = super.getSight();
		// Mode 2 sees half again as far, e.g. 40 becomes 60.
		return mode == 2 ? ((sight * 3) / 2) : sight;
	}

	public void update() {
		super.update();
		if (isActive()) {
			// turn when blocked last time, otherwise only rarely
			if (blocked || random.nextInt(100) >= 95) {
				int differentAxisWeight = 1;
				int weightUp = 1;
				int weightDown = 1;
				int weightLeft = 1;
				int weightRight = 1;
				int distanceX = position.posX - target.posX;
				int distanceY = position.posY - target.posY;
				// The axis with the larger distance to the base gets weight 10 and the other gets
				// 5.
				boolean xDistAtLeast = Math.abs(distanceX) > Math.abs(distanceY);
				if (distanceX > range) {
					weightLeft += differentAxisWeight * (xDistAtLeast ? 10 : 5);
				} else if (distanceX < -range) {
					weightRight += differentAxisWeight * (xDistAtLeast ? 10 : 5);
				}
				if (distanceY > range) {
					weightUp += differentAxisWeight * (xDistAtLeast ? 5 : 10);
				} else if (distanceY < -range) {
					weightDown += differentAxisWeight * (xDistAtLeast ? 5 : 10);
				}
				// never pick the current direction again
				switch (direction) {
					case 0: weightUp = 0; break;
					case 1: weightRight = 0; break;
					case 2: weightDown = 0; break;
					case 3: weightLeft = 0; break;
				}
				// At most one weight is set to zero and the others are at least 1, so the total
				// stays at least 3. Example: distanceX 100, distanceY 20, range 32 and facing west
				// give weights up 1, down 1, left 0, right 1.
				int totalWeight = weightUp + weightDown + weightLeft + weightRight;
				int rtWeight = random.nextInt(totalWeight);
				if (rtWeight < weightUp) setDirection(0);
				else if (rtWeight < weightUp + weightDown) setDirection(2);
				else if (rtWeight < weightUp + weightDown + weightLeft) setDirection(3);
				else setDirection(1);
			}
			// Checked after any turn, so a blocked actor turns again on the next update.
			blocked = !isMoving();
			advanceFrame();
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
		// Redeploys with the new mode so the animation and speed derived from it take effect.
		deploy();
	}

	public int getPointValue() {
		switch (mode) {
			case 0: return 100;
			case 1: return 150;
			case 2: return 200;
		}
		return 0;
	}

	public void save(DataOutputStream out) throws IOException {
		super.save(out);
		out.writeInt(mode);
	}

	public void load(DataInputStream in) throws IOException {
		super.load(in);
		mode = in.readInt();
	}

}
