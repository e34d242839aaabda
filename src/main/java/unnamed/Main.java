package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The MIDlet. It shows the screens, acts on the widgets the user chooses, and keeps the settings
 * and the game, which is saved on exit and restored by the next start's Play.
 */
public final class Main extends MIDlet implements Host {

    private static final String SAVE_STORE = "game";

    private static Main instance;

    private boolean soundEnabled = true;
    private boolean shakeEnabled = true;
    private GameView game;

    public Main() {
        instance = this;
    }

    public static Main getInstance() {
        return instance;
    }

    /** The suite's MIDlet-Version. */
    public static String getVersion() {
        return instance.getAppProperty("MIDlet-Version");
    }

    /** Shows an alert over the current screen, which comes back when the alert is dismissed. */
    public static void showAlertMessage(String title, String text, AlertType type) {
        Display display = Display.getDisplay(instance);
        display.setCurrent(new Alert(title, text, null, type), display.getCurrent());
    }

    protected void startApp() {
        ActorPool.setEnabled(soundEnabled);
        Display.getDisplay(this).setCurrent(new MainMenuScreen(this));
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (game != null) {
            store(SAVE_STORE, game.world.save());
        }
    }

    public void widgetChosen(Screen screen, int index) {
        if (screen instanceof MainMenuScreen) {
            switch (index) {
                case 0:
                    play();
                    break;
                case 1:
                    SettingsScreen settings = new SettingsScreen(screen.getWidth(), screen.getHeight(), this);
                    settings.setSoundEnabled(soundEnabled);
                    settings.setShakeEnabled(shakeEnabled);
                    Display.getDisplay(this).setCurrent(settings);
                    break;
                case 2:
                    Display.getDisplay(this).setCurrent(new AboutScreen(screen.getWidth(), screen.getHeight(), this));
                    break;
                case 3:
                    destroyApp(true);
                    notifyDestroyed();
                    break;
            }
        } else if (screen instanceof SettingsScreen) {
            SettingsScreen settings = (SettingsScreen) screen;
            switch (index) {
                case 0:
                    soundEnabled = settings.toggleSound();
                    ActorPool.setEnabled(soundEnabled);
                    break;
                case 1:
                    shakeEnabled = settings.toggleShake();
                    if (game != null) {
                        game.world.vibrateEnabled = shakeEnabled;
                    }
                    break;
                case 2:
                    showMenu();
                    break;
            }
        } else {
            // The about screen's only widget is Back.
            showMenu();
        }
    }

    final void showMenu() {
        Display.getDisplay(this).setCurrent(new MainMenuScreen(this));
    }

    /** Continues the game, or starts one: the saved one if there is one. */
    private void play() {
        if (game == null) {
            game = new GameView(this, load(SAVE_STORE));
        }
        game.world.vibrateEnabled = shakeEnabled;
        Display.getDisplay(this).setCurrent(game);
    }

    /** Keeps the data as the one record of the named record store. */
    static void store(String name, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            // The data is not kept.
        }
    }

    /** The one record of the named record store, or null. */
    static byte[] load(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
            store.closeRecordStore();
            return data;
        } catch (RecordStoreException e) {
            return null;
        }
    }
}
