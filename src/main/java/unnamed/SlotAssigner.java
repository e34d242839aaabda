package unnamed;

import java.util.TimerTask;

final class SlotAssigner extends TimerTask {

	public void run() {
		int nrSlots = ActorPool.getSlots().length;
		for (int i = 0; i < ActorPool.getActors().length; i++) {
			for (int j = 0; j < nrSlots; j++) {
				// Actor i starts its scan at slot i, spreading equal claims.
				int k = (j + i) % nrSlots;
				// Equal priority keeps the current occupant.
				if (ActorPool.getSlots()[k] == null || ActorPool.getSlots()[k].volume < ActorPool.getActors()[i].volume) {
					ActorPool.getSlots()[k] = ActorPool.getActors()[i];
					break;
				}
			}
		}
		for (int i = 0; i < ActorPool.getActors().length; i++) {
			boolean assigned = false;
			for (int j = 0; j < nrSlots; j++) {
				assigned = (ActorPool.getSlots()[j] == ActorPool.getActors()[i]);
				if (assigned) break;
			}
			// Actors left without a slot are deactivated.
			if (!assigned) {
				ActorPool.getActors()[i].reset();
			}
		}
		for (int i = 0; i < nrSlots; i++) {
			// Every slot must be filled by now, which needs at least as many actors as slots.
			ActorPool.getSlots()[i].play();
		}
	}

}
