package unnamed;

import java.util.TimerTask;

final class SlotAssigner extends TimerTask {

	public void run() {
		int nrSlots = ActorPool.getSlots().length;
		for (int i = 0; i < ActorPool.getSounds().length; i++) {
			for (int j = 0; j < nrSlots; j++) {
				// Sound i starts its scan at slot i, spreading equal claims.
				int k = (j + i) % nrSlots;
				// Equal priority keeps the current occupant.
				if (ActorPool.getSlots()[k] == null || ActorPool.getSlots()[k].volume < ActorPool.getSounds()[i].volume) {
					ActorPool.getSlots()[k] = ActorPool.getSounds()[i];
					break;
				}
			}
		}
		for (int i = 0; i < ActorPool.getSounds().length; i++) {
			boolean assigned = false;
			for (int j = 0; j < nrSlots; j++) {
				assigned = (ActorPool.getSlots()[j] == ActorPool.getSounds()[i]);
				if (assigned) break;
			}
			// Sounds left without a slot are freed.
			if (!assigned) {
				ActorPool.getSounds()[i].reset();
			}
		}
		for (int i = 0; i < nrSlots; i++) {
			// Every slot must be filled by now, which needs at least as many sounds as slots.
			ActorPool.getSlots()[i].play();
		}
	}

}
