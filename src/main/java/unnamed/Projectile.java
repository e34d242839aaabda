/*
 * A shot that travels one tile per step, a fixed number of steps per update, and hides when the
 * collider reports a hit or its lifetime runs out. fire is ignored while the shot is still
 * visible, so each instance has at most one shot in flight. Visibility is applied to the sprite in
 * syncSprite after the base sync.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class Projectile extends GameObject {

	private volatile boolean visible = false;
	private volatile boolean visibilityDirty = true;

	private Collider collider;
	private int lifetime = 0;
	private int steps = 0;
	public Actor owner;

	public Projectile(Assets world, Collider collider) {
		super(world.tileSize, world.tileSize, world);
		this.collider = collider;
	}

	protected Sprite createSprite() {
		return new Sprite(world.projectileImage);
	}

	public void fire(int x, int y, int direction, int lifetime, int steps, Actor owner) {
		if (visible) return;
		// Shifts by half the size so the shot is centred on the given point.
		setPosition(x - (this.width / 2), y - (this.height / 2));
		setDirection(direction);
		setVisible(true);
		this.lifetime = lifetime;
		this.steps = steps;
		this.owner = owner;
		// Moves the shot at once, so it covers its steps in the same tick it is fired.
		update();
	}

	public void update() {
		// Example: lifetime 3 and 2 steps: the first update counts down to 2 then 1 and moves
		// twice; the next moves at 0 and then hides at -1. Once hidden, the remaining steps do
		// nothing.
		for (int i = 0; i < steps; i++) {
			if (!visible) continue;
			lifetime--;
			if (collider.handleHit(this) || lifetime < 0) {
				setVisible(false);
			} else {
				moveForward(world.tileSize);
			}
		}
	}

	private void setVisible(boolean visible) {
		this.visible = visible;
		visibilityDirty = true;
	}

	public void syncSprite() {
		super.syncSprite();
		if (visibilityDirty) {
			visibilityDirty = false;
			sprite.setVisible(visible);
		}
	}

}
