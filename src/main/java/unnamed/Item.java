/*
 * A collectible object four tiles square that shows one of six images and stays hidden until
 * placeAt positions it. Each update hands the visible item to the action handler, and the item
 * hides once the handler returns true. Image and visibility changes are flagged and applied in
 * syncSprite before the base position and direction sync. save and load append the image index and
 * visibility after the base fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

public final class Item extends GameObject {

	private volatile int imageIndex = 0;
	private volatile boolean imageDirty = true;
	private volatile boolean visible = false;
	private volatile boolean visibilityDirty = true;
	private final ActionHandler trigger;

	public Item(Assets world, ActionHandler actionHandler) {
		// Shifting by two multiplies by four, e.g. an 8-pixel tile gives a 32 by 32 item.
		super(world.tileSize << 2, world.tileSize << 2, world);
		this.trigger = actionHandler;
	}

	protected Sprite createSprite() {
		return new Sprite(world.itemImage0, this.width, this.height);
	}

	public void syncSprite() {
		if (imageDirty) {
			imageDirty = false;
			// Only indices 0 to 5 change the image; any other index keeps the current one.
			switch (imageIndex) {
				case 0: sprite.setImage(world.itemImage0, this.width, this.height); break;
				case 1: sprite.setImage(world.itemImage1, this.width, this.height); break;
				case 2: sprite.setImage(world.itemImage2, this.width, this.height); break;
				case 3: sprite.setImage(world.itemImage3, this.width, this.height); break;
				case 4: sprite.setImage(world.itemImage4, this.width, this.height); break;
				case 5: sprite.setImage(world.itemImage5, this.width, this.height); break;
			}
		}
		if (visibilityDirty) {
			visibilityDirty = false;
			sprite.setVisible(visible);
		}
		super.syncSprite();
	}

	public void update() {
		if (!visible) return;
		// A hidden item is never offered to the handler again until placeAt shows it.
		if (trigger.handleAction(this)) {
			visible = false;
			visibilityDirty = true;
		}
	}

	public int getImageIndex() {
		return imageIndex;
	}

	public void placeAt(int imageIndex, int posX, int posY) {
		this.imageIndex = imageIndex;
		imageDirty = true;
		visible = true;
		visibilityDirty = true;
		setPosition(posX, posY);
	}

	public void save(DataOutputStream out) throws IOException {
		super.save(out);
		out.writeInt(imageIndex);
		out.writeBoolean(visible);
	}

	public void load(DataInputStream in) throws IOException {
		super.load(in);
		imageIndex = in.readInt();
		visible = in.readBoolean();
		imageDirty = true;
		visibilityDirty = true;
	}

}
