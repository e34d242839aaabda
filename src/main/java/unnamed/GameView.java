package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The game's full-screen canvas. While it is shown, a loop thread advances and paints the
 * GameWorld about 20 times a second. The left soft key is the HUD's CONTINUE / NEW GAME, the
 * right one MENU.
 */
public final class GameView extends GameCanvas implements Runnable {

    // Soft key codes of the phone
    private static final int LEFT_SOFT_KEY = -6;
    private static final int RIGHT_SOFT_KEY = -7;
    private static final int FRAME_MILLIS = 50;

    final GameWorld world;
    private final Main main;
    private volatile Thread loop;
    // The loop thread runs the tick, so that it never meets a level half rebuilt.
    private volatile boolean tickPending = false;

    public GameView(Main main, byte[] gameState) {
        super(false);
        setFullScreenMode(true);
        this.main = main;
        world = new GameWorld(getWidth(), getHeight());
        if (!world.restore(gameState)) {
            world.startLevel();
        }
    }

    protected void showNotify() {
        world.running = true;
        loop = new Thread(this);
        loop.start();
    }

    protected void hideNotify() {
        world.running = false;
    }

    protected void sizeChanged(int w, int h) {
        world.setViewSize(w, h);
    }

    protected void keyPressed(int keyCode) {
        if (keyCode == LEFT_SOFT_KEY) {
            tickPending = true;
        } else if (keyCode == RIGHT_SOFT_KEY) {
            main.showMenu();
        }
    }

    public void run() {
        Graphics g = getGraphics();
        // A loop left from an earlier showing ends when a new one starts.
        while (world.running && loop == Thread.currentThread()) {
            long start = System.currentTimeMillis();
            if (tickPending) {
                tickPending = false;
                world.tick();
            }
            world.advance(getKeyStates());
            world.paint(g);
            flushGraphics();
            long rest = FRAME_MILLIS - (System.currentTimeMillis() - start);
            if (rest > 0) {
                try {
                    Thread.sleep(rest);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
