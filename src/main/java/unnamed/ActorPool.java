package unnamed;

import java.util.Timer;

/**
 * The game's sound effects (0 explosion, 1 hit, 2 shot) and the slots they play in. Requests are
 * recorded while the game advances; a SlotAssigner on the game's timer plays them.
 **/
final class ActorPool {

	private static final SoundEffect[] sounds = {
			new SoundEffect("explosion.mp3"),
			new SoundEffect("hit.mp3"),
			new SoundEffect("shot.mp3") };
	private static final SoundEffect[] slots = new SoundEffect[2];
	private static Timer timer;
	private static volatile boolean enabled = false;

	static SoundEffect[] getSounds() {
		return sounds;
	}

	static SoundEffect[] getSlots() {
		return slots;
	}

	/** Requests sound i at the given level (0 to 100); the loudest request is kept. **/
	static void record(int i, int level) {
		if (enabled && level > sounds[i].volume) {
			sounds[i].volume = level;
		}
	}

	/** Hands the requests to the timer, which assigns the slots and plays them. **/
	static void playRequests() {
		if (enabled && timer != null) {
			timer.schedule(new SlotAssigner(), 0);
		}
	}

	static void setTimer(Timer t) {
		timer = t;
	}

	/** Sound on loads the clips; sound off closes them and stops requests and slot runs. **/
	static void setEnabled(boolean on) {
		enabled = on;
		for (int i = 0; i < sounds.length; i++) {
			if (on) {
				sounds[i].load();
			} else {
				sounds[i].close();
			}
		}
	}
}
