/*
 * Covers what follows a game over. A new best brings up ScoreEntryForm with its Save and Cancel
 * commands; otherwise the game-over screen shows the standing high score. HighScores keeps a
 * ten-entry table in the "scores" record store.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ScoreTest {

    /** The high score table as "name:score" entries, best first. */
    private static Vector table() throws Exception {
        RecordStore store = RecordStore.openRecordStore("scores", true);
        Vector entries = new Vector();
        if (store.getNumRecords() > 0) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            for (int count = in.readInt(); count > 0; count--) entries.addElement(in.readUTF() + ":" + in.readInt());
        }
        store.closeRecordStore();
        return entries;
    }

    /**
     * deleteRecordStore needs the store to exist and be closed, so it is created and closed first.
     */
    private static void emptyTable() throws Exception {
        RecordStore.openRecordStore("scores", true).closeRecordStore();
        RecordStore.deleteRecordStore("scores");
    }

    /** A game over with 100 points, the first game's best; the form it shows. */
    private static ScoreEntryForm gameOverWithNewBest(GameWorld world) throws Exception {
        Wanderer tank = GameWorld.getUnits(world).toArray()[0];
        Emulator.shoot(world, GameWorld.getBoard(world), tank);
        Emulator.shoot(world, tank, GameWorld.getCannon(world));
        return (ScoreEntryForm) Emulator.shown(ScoreEntryForm.class);
    }

    /**
     * Sets the private name field and sends the command held in the named private field, as if it
     * were chosen on the form.
     */
    private static void choose(ScoreEntryForm form, String name, String command) throws Exception {
        ((TextField) Emulator.get(form, "nameField")).setString(name);
        form.commandAction((Command) Emulator.get(form, command), form);
    }

    @Test
    public void aNewBestShowsTheFormAndSaveStoresTheScore() throws Exception {
        GameWorld world = Emulator.world();
        ScoreEntryForm form = gameOverWithNewBest(world);
        assertEquals("Save score", form.getTitle());
        assertEquals(100, form.score);
        assertTrue(((OverlayPanel) Emulator.get(world, "gameOverOverlay")).isShowing());

        choose(form, "ann", "saveCommand");
        Emulator.shown(MainMenuScreen.class);
        assertTrue(table().contains("ann:100"));
    }

    @Test
    public void saveWithoutANameAsksForOneAndCancelStoresNothing() throws Exception {
        ScoreEntryForm form = gameOverWithNewBest(Emulator.world());
        // The table is emptied after the form is shown, so only this test's choices could fill it.
        emptyTable();
        choose(form, "", "saveCommand");
        assertEquals("Name please", ((Alert) Emulator.shown(Alert.class)).getTitle());
        choose(form, "bob", "cancelCommand");
        Emulator.shown(MainMenuScreen.class);
        assertTrue(table().isEmpty());
    }

    /**
     * The first game over sets a best of 100. After a tick, a second game over without beating it
     * shows 100 on the game-over screen, with no overlay or form and the menu still current. One
     * more tick resets the turn to 1 and the score to 0.
     */
    @Test
    public void withoutANewBestGameOverShowsTheHighScoreAndNewGameRestarts() throws Exception {
        GameWorld world = Emulator.world();
        gameOverWithNewBest(world);
        Emulator.main().showMenu();
        world.tick();
        Emulator.shoot(world, GameWorld.getUnits(world).toArray()[0], GameWorld.getCannon(world));

        GameOverScreen gameOver = (GameOverScreen) Emulator.get(world, "gameOverScreen");
        assertTrue(gameOver.isShowing());
        assertEquals(100, gameOver.highScore);
        assertFalse(((OverlayPanel) Emulator.get(world, "gameOverOverlay")).isShowing());
        assertTrue(Emulator.shown(MainMenuScreen.class) instanceof MainMenuScreen);

        world.tick();
        int[] header = Emulator.header(world);
        assertEquals(1, header[0]);
        assertEquals(0, header[2]);
        assertFalse(gameOver.isShowing());
    }

    @Test
    public void highScoresKeepTheTenBestInOrder() throws Exception {
        Emulator.main();
        emptyTable();
        HighScores scores = new HighScores();
        for (int i = 1; i <= 11; i++) scores.addScore("p" + i, (i % 4) * 100 + i);
        Vector table = table();
        assertEquals(10, table.size());
        assertEquals("p11:311", table.firstElement());
        assertEquals("p2:202", table.elementAt(5));
        assertFalse("the lowest drops out", table.contains("p4:4"));
    }
}
