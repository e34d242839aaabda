package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.game.Sprite;

/**
 * A tank: four tiles square, animated, deployed at its spawn point. An inactive actor is hidden,
 * and neither blocks nor is hit.
 */
public abstract class Actor extends GameObject {

	private static final Random random = new Random(System.currentTimeMillis());

	protected final ObjectListener listener;
	private final Point spawn;

	// Whether the actor takes part; it is active once deployed, until it is hit
	protected boolean enabled = false;
	private boolean deployed = false;
	private boolean moving = false;
	private int frame = 0;
	// The animation the sprite shows now
	private Frame shown = null;

	public Actor(Point spawn, Assets world, ObjectListener listener) {
		super(world.tileSize << 2, world.tileSize << 2, world);
		this.spawn = spawn;
		this.listener = listener;
		// Set directly: the listener may not know the game's other actors yet.
		position.posX = spawn.posX;
		position.posY = spawn.posY;
	}

	protected abstract Frame getAnimation();

	protected int getFrameStep() {
		return 1;
	}

	/** Pixels moved by one update, e.g. 2 with tileSize 8. */
	protected int rollSpeed() {
		return world.tileSize / 4;
	}

	/** Moves a shot flies, e.g. 20 moves of tileSize 8 reach 160 pixels. */
	public int getSight() {
		return 20;
	}

	public final boolean isActive() {
		return enabled && deployed;
	}

	public final boolean isMoving() {
		return moving;
	}

	protected final boolean canUpdate() {
		return isActive();
	}

	/**
	 * Moves forward and, about once in 50 updates, fires.
	 */
	public void update() {
		if (!isActive()) return;
		moving = moveForward(rollSpeed());
		if (random.nextInt(50) == 0) {
			listener.onFire(this);
		}
	}

	/** A blocked place or one outside the map is refused, and the actor stays. */
	protected boolean setPosition(int posX, int posY) {
		final int oldX = position.posX;
		final int oldY = position.posY;
		if (listener.isBlocked(this, posX, posY, width, height)) return false;
		super.setPosition(posX, posY);
		if (!listener.contains(this)) {
			super.setPosition(oldX, oldY);
			return false;
		}
		return true;
	}

	public final void advanceFrame() {
		frame += getFrameStep();
	}

	/** Deploys the actor: back at its spawn, active, animation restarted. */
	public final void deploy() {
		super.setPosition(spawn.posX, spawn.posY);
		deployed = true;
		frame = 0;
	}

	/**
	 * Takes a hit. An active actor goes inactive, is removed and answers true.
	 */
	public boolean takeHit() {
		if (!isActive()) return false;
		deployed = false;
		listener.removeObject(this);
		return true;
	}

	protected Sprite createSprite() {
		shown = getAnimation();
		return new Sprite(shown.image, width, height);
	}

	public void syncSprite() {
		super.syncSprite();
		final Frame animation = getAnimation();
		if (animation != shown) {
			shown = animation;
			sprite.setImage(animation.image, width, height);
		}
		sprite.setFrame(frame % animation.count);
		sprite.setVisible(isActive());
	}

	public void save(DataOutputStream out) throws IOException {
		super.save(out);
		out.writeBoolean(deployed);
		out.writeInt(frame);
	}

	protected void load(DataInputStream in) throws IOException {
		super.load(in);
		deployed = in.readBoolean();
		frame = in.readInt();
	}

}
