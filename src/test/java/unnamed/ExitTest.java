/*
 * Checks the menu's Exit choice. A game is started and sent to the background, and once its loop
 * stops, choosing Exit must store exactly the world's save() bytes as record 1 of the "game" store
 * and end the MIDlet.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitSavesTheGameAndEndsTheMidlet() throws Exception {
        Main main = Emulator.main();
        main.widgetChosen((Screen) Emulator.shown(MainMenuScreen.class), 0);
        GameView game = (GameView) Emulator.shown(GameView.class);
        main.showMenu();
        Emulator.shown(MainMenuScreen.class);
        for (int i = 0; i < 100 && game.world.running; i++) Thread.sleep(20);
        Thread.sleep(100);

        main.widgetChosen((Screen) Emulator.current(), 3);
        RecordStore store = RecordStore.openRecordStore("game", false);
        assertArrayEquals(game.world.save(), store.getRecord(1));
        assertNotSame(main, MIDletBridge.getCurrentMIDlet());
    }
}
