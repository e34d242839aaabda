/*
 * Base for movable, drawable game objects: holds a top-left position, a facing direction and a
 * width and height used for box overlap tests. Logic changes position and direction freely and
 * only sets dirty flags, and syncSprite later copies what changed onto the sprite. getSprite must
 * run first, since syncSprite uses the sprite field without creating it. save and load write and
 * read direction and then position, and subclasses append their own fields after these.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

public abstract class GameObject {

	protected Sprite sprite = null;
	// 0 north, 1 east, 2 south, 3 west
	protected volatile int direction = 0;
	/**
	 * Set whenever direction changes or state is loaded, and cleared by syncSprite.
	 */
	private volatile boolean spriteDirty = true;
	protected final Point position = new Point(0, 0);
	private volatile boolean positionDirty = true;
	public final int width;
	public final int height;
	protected final Assets world;

	protected GameObject(int width, int height, Assets world) {
		this.width = width;
		this.height = height;
		this.world = world;
	}

	public final int getDirection() {
		return direction;
	}

	public final int getX() {
		return position.posX;
	}

	public final int getY() {
		return position.posY;
	}

	public final int getCenterX() {
		return position.posX + width / 2;
	}

	public final int getCenterY() {
		return position.posY + height / 2;
	}

	/**
	 * Only this object's canUpdate is consulted; the other object's box is used as is.
	 */
	public final boolean collidesWith(GameObject a) {
		return intersects(a.position.posX, a.position.posY, a.width, a.height);
	}

	public final boolean intersects(int x, int y, int w, int h) {
		if (!canUpdate()) return false;
		// Box edges are half-open, so boxes that only touch do not intersect.
		boolean intersectsX = rangesOverlap(x, x + w, position.posX, position.posX + width);
		boolean intersectsY = rangesOverlap(y, y + h, position.posY, position.posY + height);
		return intersectsX && intersectsY;
	}

	/**
	 * A shot hits an actor it overlaps, unless that actor fired it.
	 */
	public final boolean isHitBy(Projectile p) {
		return p.owner != this && collidesWith(p);
	}

	public final Sprite getSprite() {
		if (sprite == null) {
			sprite = createSprite();
		}
		return sprite;
	}

	/**
	 * The transform is applied before the position because setTransform keeps the reference pixel
	 * fixed and can shift the top-left corner; reapplying the position afterwards puts it back. A
	 * direction outside 0 to 3 leaves the transform unchanged.
	 */
	public void syncSprite() {
		if (spriteDirty) {
			spriteDirty = false;
			switch (direction) {
				case 0:
					this.sprite.setTransform(Sprite.TRANS_NONE);
					break;
				case 1:
					this.sprite.setTransform(Sprite.TRANS_ROT90);
					break;
				case 2:
					this.sprite.setTransform(Sprite.TRANS_ROT180);
					break;
				case 3:
					this.sprite.setTransform(Sprite.TRANS_ROT270);
					break;
			}
		}
		if (positionDirty) {
			positionDirty = false;
			this.sprite.setPosition(position.posX, position.posY);
		}
	}

	public void update() {
		// no default behaviour specified.
	}

	public void save(DataOutputStream out) throws IOException {
		out.writeInt(direction);
		position.write(out);
	}

	/**
	 * Reads fields in the order save writes them, then marks both flags so the next syncSprite
	 * reapplies everything.
	 */
	protected void load(DataInputStream in) throws IOException {
		direction = in.readInt();
		Point pos = Point.read(in);
		position.posX = pos.posX;
		position.posY = pos.posY;
		spriteDirty = true;
		positionDirty = true;
	}

	/**
	 * A changed direction also marks the position dirty, because the new transform may move the
	 * sprite's corner.
	 */
	protected boolean setDirection(int direction) {
		boolean changed = this.direction != direction;
		this.direction = direction;
		if (changed) {
			spriteDirty = true;
			positionDirty = true;
		}
		return changed;
	}

	protected abstract Sprite createSprite();

	/**
	 * Direction 0 moves up (y falls), 1 right, 2 down, 3 left; any other value keeps the same
	 * coordinates but still marks the position dirty.
	 */
	protected boolean moveForward(int step) {
		int nextPosX = position.posX;
		int nextPosY = position.posY;
		switch (direction) {
			case 0:
				nextPosY -= step;
				break;
			case 1:
				nextPosX += step;
				break;
			case 2:
				nextPosY += step;
				break;
			case 3:
				nextPosX -= step;
				break;
		}
		return setPosition(nextPosX, nextPosY);
	}

	protected boolean setPosition(int posX, int posY) {
		position.posX = posX;
		position.posY = posY;
		positionDirty = true;
		return true;
	}

	protected boolean canUpdate() {
		return true;
	}

	/**
	 * Example: [0,16) and [16,32) give start1 < start2 and 16 > 16 is false, so no overlap; [0,17)
	 * and [16,32) overlap.
	 */
	private static boolean rangesOverlap(int start1, int end1, int start2, int end2) {
		if (start1 < start2) {
			if (end1 > start2) return true;
		} else {
			if (end2 > start1) return true;
		}
		return false;
	}

}
