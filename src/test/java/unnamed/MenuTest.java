/*
 * Drives the menu screens through Main: key presses and taps on MainMenuScreen, the About screen,
 * and the settings toggles, whose effects show in the sound pool and in a running game's world.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {

    private Main main;

    @Before
    public void showMenu() {
        main = Emulator.main();
        main.showMenu();
    }

    /**
     * Turns a game action into this canvas's key code, so that keyPressed maps it back through
     * getGameAction.
     */
    private static void press(Screen screen, int gameAction) {
        screen.keyPressed(screen.getKeyCode(gameAction));
    }

    /**
     * With 4 widgets, UP from 0 gives (0 + 3) % 4 = 3, and two DOWNs go 3 to 0 to 1, the Settings
     * widget, which FIRE then opens.
     */
    @Test
    public void keysMoveTheHighlightAndFireChooses() {
        Screen menu = (Screen) Emulator.shown(MainMenuScreen.class);
        assertEquals(4, menu.getWidgetCount());
        assertTrue(menu.getWidget(0).isHighlighted());
        press(menu, Canvas.UP);
        assertTrue("UP on the first wraps to the last", menu.getWidget(3).isHighlighted());
        assertFalse(menu.getWidget(0).isHighlighted());
        press(menu, Canvas.DOWN);
        press(menu, Canvas.DOWN);
        assertTrue(menu.getWidget(1).isHighlighted());
        press(menu, Canvas.FIRE);
        Emulator.shown(SettingsScreen.class);
    }

    /**
     * The About widget is moved to 50,60, so a tap there lands inside it whatever the screen size.
     */
    @Test
    public void pointerChoosesTheWidgetUnderIt() {
        Screen menu = (Screen) Emulator.shown(MainMenuScreen.class);
        SpriteWidget about = menu.getWidget(2);
        about.centerAt(50, 60);
        menu.pointerPressed(50, 60);
        Emulator.shown(AboutScreen.class);
    }

    @Test
    public void aboutShowsTheSuiteVersionAndBackReturns() {
        main.widgetChosen((Screen) Emulator.shown(MainMenuScreen.class), 2);
        Screen about = (Screen) Emulator.shown(AboutScreen.class);
        assertEquals("1.0.0", Main.getVersion());
        press(about, Canvas.FIRE);
        Emulator.shown(MainMenuScreen.class);
    }

    /**
     * Choosing widget 0 turns sound off, and ActorPool.record then leaves slot 1's volume at 0;
     * widget 1 turns vibration off. Widget 2 goes back to the menu, and the game started then has
     * vibrateEnabled false. Choosing both toggles again turns them back on for that same world.
     */
    @Test
    public void settingsTogglesFlipFramesAndTakeEffect() throws Exception {
        main.widgetChosen((Screen) Emulator.shown(MainMenuScreen.class), 1);
        SettingsScreen settings = (SettingsScreen) Emulator.shown(SettingsScreen.class);
        DirectionalSprite sound = (DirectionalSprite) settings.getWidget(0);
        DirectionalSprite shake = (DirectionalSprite) settings.getWidget(1);
        assertTrue(sound.isFacing());
        assertTrue(shake.isFacing());

        main.widgetChosen(settings, 0);
        assertFalse(sound.isFacing());
        assertEquals("highlighted, second pair", 3, sound.sprite.getFrame());
        ActorPool.record(1, 50);
        assertEquals("sound off takes no requests", 0, ActorPool.getSounds()[1].volume);

        main.widgetChosen(settings, 1);
        assertFalse(shake.isFacing());
        main.widgetChosen(settings, 2);
        main.widgetChosen((Screen) Emulator.shown(MainMenuScreen.class), 0);
        GameView game = (GameView) Emulator.shown(GameView.class);
        assertFalse("vibration off reaches the game", game.world.vibrateEnabled);

        main.showMenu();
        main.widgetChosen((Screen) Emulator.shown(MainMenuScreen.class), 1);
        settings = (SettingsScreen) Emulator.shown(SettingsScreen.class);
        main.widgetChosen(settings, 0);
        main.widgetChosen(settings, 1);
        assertTrue(game.world.vibrateEnabled);
        ActorPool.record(1, 50);
        assertEquals(50, ActorPool.getSounds()[1].volume);
        // Slot 1 is put back to 0 after the check.
        ActorPool.getSounds()[1].volume = 0;
    }
}
