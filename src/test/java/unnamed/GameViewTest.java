/*
 * Drives the game view through the menu. Play (widget 0) shows a running game, and going back to
 * the menu stops its loop. Main hands the same view to the next Play unless its game field is
 * cleared; then a new view loads the game that destroyApp stored.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class GameViewTest {

    private Main main;

    @Before
    public void showMenu() {
        main = Emulator.main();
        main.showMenu();
    }

    private GameView play() {
        main.widgetChosen((Screen) Emulator.shown(MainMenuScreen.class), 0);
        return (GameView) Emulator.shown(GameView.class);
    }

    /**
     * Polls up to 100 times, 20 ms apart, for the loop to stop, then sleeps 100 ms more before the
     * test reads the world.
     */
    private static void waitUntilStopped(GameView game) throws InterruptedException {
        for (int i = 0; i < 100 && game.world.running; i++) Thread.sleep(20);
        assertFalse(game.world.running);
        Thread.sleep(100);
    }

    @Test
    public void playRunsTheGameAndMenuKeepsItForTheNextPlay() throws Exception {
        GameView game = play();
        assertTrue(game.world.running);
        byte[] before = game.world.save();
        Thread.sleep(300);
        assertFalse("the loop advances the game", Arrays.equals(before, game.world.save()));

        // Key code -7 leaves the game, as the wait for the menu on the next line shows.
        game.keyPressed(-7);
        Emulator.shown(MainMenuScreen.class);
        waitUntilStopped(game);
        assertSame(game, play());
    }

    @Test
    public void leftSoftKeyStartsANewGameAfterGameOver() throws Exception {
        GameView game = play();
        main.showMenu();
        waitUntilStopped(game);
        GameWorld world = game.world;
        // An enemy's shot on the base ends the game, so the game-over panel is up before Play is
        // chosen again.
        Emulator.shoot(world, GameWorld.getUnits(world).toArray()[0], GameWorld.getCannon(world));
        OverlayPanel gameOver = (OverlayPanel) Emulator.get(world, "gameOverScreen");
        assertTrue(gameOver.isShowing());

        assertSame(game, play());
        game.keyPressed(-6);
        for (int i = 0; i < 100 && gameOver.isShowing(); i++) Thread.sleep(20);
        assertFalse(gameOver.isShowing());
    }

    @Test
    public void aSavedGameComesBackWithTheNextStartsPlay() throws Exception {
        GameView game = play();
        main.showMenu();
        waitUntilStopped(game);
        Emulator.shoot(game.world, GameWorld.getBoard(game.world), GameWorld.getUnits(game.world).toArray()[0]);
        int[] saved = Emulator.header(game.world);
        main.destroyApp(true);

        // Clearing Main's game field makes play() build a fresh view, which must come back with
        // the header saved before destroyApp.
        java.lang.reflect.Field field = Main.class.getDeclaredField("game");
        field.setAccessible(true);
        field.set(main, null);
        GameView next = play();
        assertNotSame(game, next);
        main.showMenu();
        waitUntilStopped(next);
        assertArrayEquals(saved, Emulator.header(next.world));
        assertTrue(saved[2] >= 100);
    }
}
