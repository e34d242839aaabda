package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Test helpers: the MIDlet started once per test JVM in MicroEmulator without a window, with the
 * suite's jad, and ways to look into a game.
 */
final class Emulator {

    static synchronized Main main() {
        if (Main.getInstance() == null) {
            Headless.main(new String[] {
                    "--appclassloader", "system", "--propertiesjad", "target/tanks.jad", "unnamed.Main" });
            shown(MainMenuScreen.class);
        }
        return Main.getInstance();
    }

    static Displayable current() {
        return Display.getDisplay(main()).getCurrent();
    }

    /** Waits for the display to show a screen of the given type, which setCurrent does later. */
    static Displayable shown(Class type) {
        long end = System.currentTimeMillis() + 5000;
        while (!type.isInstance(current()) && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        if (!type.isInstance(current())) throw new AssertionError("not shown: " + type + ", but " + current());
        return current();
    }

    /** A game at level 1, as the game screen starts it. */
    static GameWorld world() {
        main();
        GameWorld world = new GameWorld(176, 220);
        world.startLevel();
        return world;
    }

    /** Turn, lives, score, best score and units left, as the game saves them. */
    static int[] header(GameWorld world) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(world.save()));
        int[] header = new int[5];
        for (int i = 0; i < header.length; i++) header[i] = in.readInt();
        return header;
    }

    /** A shot of the owner's, centred on the target, handed to the game's collision rules. */
    static boolean shoot(GameWorld world, Actor owner, GameObject target) {
        HitHandler handler = new HitHandler(world);
        Projectile p = new Projectile(new Assets(176, 220), handler);
        p.fire(target.getCenterX(), target.getCenterY(), 0, 1, 0, owner);
        return handler.handleHit(p);
    }

    static Object get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
