/*
 * Checks sound levels, clip starts and vibration on a fresh world's hits. Started clips show up as
 * lines on System.out, which each test captures. Vibration shows through a proxy Device that
 * records every vibrate argument.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

public class SoundTest {

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;
    private GameWorld world;
    private Wanderer tank;

    /**
     * The world is painted once before the checks and the enemy is moved to x 100. Every sound
     * slot's volume is zeroed so that only new requests count, and standard output goes into the
     * buffer.
     */
    @Before
    public void farTankAndCapturedOutput() {
        world = Emulator.world();
        world.paint(Image.createImage(176, 220).getGraphics());
        tank = GameWorld.getUnits(world).toArray()[0];
        tank.position.posX = 100;
        for (int i = 0; i < ActorPool.getSounds().length; i++) ActorPool.getSounds()[i].volume = 0;
        out = System.out;
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restore() {
        System.setOut(out);
        ActorPool.setEnabled(true);
    }

    /** Waits for the sound timer to start the clips, then answers what was printed. */
    private String clipsStarted() throws InterruptedException {
        // One advance, then up to 50 polls 10 ms apart for the first printed line, then 50 ms more
        // for any later one.
        world.advance(0);
        for (int i = 0; i < 50 && printed.size() == 0; i++) Thread.sleep(10);
        Thread.sleep(50);
        return printed.toString();
    }

    @Test
    public void theLevelFallsWithDistanceFromTheView() {
        Board board = GameWorld.getBoard(world);
        assertEquals("inside the view", 100, world.getProximityScore(board));
        // The view shows the bottom 220 pixels of the map, from y 196.
        tank.position.posY = 196 - 80 - 16;
        assertEquals(88, world.getProximityScore(tank));
        tank.position.posY = 196 - 170 - 16;
        assertEquals("out of range", 0, world.getProximityScore(tank));
    }

    @Test
    public void aHitStartsItsClipAtItsLevel() throws Exception {
        ActorPool.setEnabled(true);
        tank.position.posY = 196 - 80 - 16;
        Emulator.shoot(world, GameWorld.getBoard(world), tank);
        String lines = clipsStarted();
        assertEquals("sound: clip of 0 bytes starts at level 88", lines.trim());
    }

    @Test
    public void aHitOnTheBaseStartsTheExplosionAndTheHitEachInASlot() throws Exception {
        ActorPool.setEnabled(true);
        Emulator.shoot(world, tank, GameWorld.getCannon(world));
        String line = "sound: clip of 0 bytes starts at level 100";
        assertEquals(line + "\n" + line, clipsStarted().trim().replace(System.getProperty("line.separator"), "\n"));
    }

    @Test
    public void withSoundOffNothingStarts() throws Exception {
        ActorPool.setEnabled(false);
        Emulator.shoot(world, GameWorld.getBoard(world), tank);
        assertEquals("", clipsStarted());
    }

    @Test
    public void hitsVibrate40MsOnTheTankAnd100OnTheBaseOr0WhenOff() {
        final Device device = DeviceFactory.getDevice();
        final Vector calls = new Vector();
        DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
                new Class[] { Device.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("vibrate")) calls.addElement(args[0]);
                        return method.invoke(device, args);
                    }
                }));
        try {
            Emulator.shoot(world, tank, GameWorld.getBoard(world));
            Emulator.shoot(world, tank, GameWorld.getCannon(world));
            world.vibrateEnabled = false;
            Emulator.shoot(world, tank, GameWorld.getBoard(world));
        } finally {
            DeviceFactory.setDevice(device);
        }
        assertEquals("[40, 100, 0]", calls.toString());
    }
}
