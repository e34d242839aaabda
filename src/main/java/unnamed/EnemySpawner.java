package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Group of items that spawn at random places.
 */
public final class EnemySpawner extends SpriteGroup {

    /**
     * Seeded from the clock, so the spawn sequence differs between runs.
     */
    private static final Random random =
            new Random(System.currentTimeMillis());

    private final Level level;

    /** Whether the spawner is active. */
    private boolean enabled = true;
    /** Countdown until the next spawn. */
    private int spawnCountdown = 300;

    public EnemySpawner(Level level, Assets assets, ActionHandler h) {
        // A fixed pool of three items serves every spawn.
        super(3);
        this.level = level;

        for (int i = 0; i < items.length; ++i) {
            items[i] = new Item(assets, h);
        }
    }

    public final void updateAll() {
        // Possibly spawn a new item
        if (enabled) {
            // The first spawn comes after 301 calls. Later spawns come every 301 to 600 calls.
            --spawnCountdown;
            if (spawnCountdown < 0) {
                // Get a random type and location
                int type = EnemySpawner.random.nextInt(6);
                // nextInt needs a positive bound, so the map must be larger than an item in both
                // directions.
                int x = EnemySpawner.random.nextInt(
                        level.mapWidth - items[0].width);
                int y = EnemySpawner.random.nextInt(
                        level.mapHeight - items[0].height);
                // Spawn an item at given location
                ((Item) nextItem()).placeAt(type, x, y);
                // Restart the "spawn" timer
                spawnCountdown = 300 + EnemySpawner.random.nextInt(300);
            }
        }

        // Runs whether or not the spawner is enabled.
        super.updateAll();
    }

    /**
     * Deactivates the spawner.
     */
    public final void stop() {
        enabled = false;
    }

    public final void save(DataOutputStream out) throws IOException {
        // Superclass state is written first, and load reads it back in the same order.
        super.save(out);
        out.writeBoolean(enabled);
        out.writeInt(spawnCountdown);
    }

    public final void load(DataInputStream in) throws IOException {
        super.load(in);
        enabled = in.readBoolean();
        spawnCountdown = in.readInt();
    }
}
