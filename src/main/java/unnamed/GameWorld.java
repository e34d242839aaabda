package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;

/**
 * Owns one game session: the level, the board, the unit group, the cannon, the overlay widgets and
 * the layer manager that draws them. The level, board, units, cannon and layer contents are
 * rebuilt on each level start and on restore.
 */
public final class GameWorld {

    private Assets assets;

    private final int proximityRange;

    // Flags
    public boolean running = true;
    public boolean vibrateEnabled = true;

    private int turnCount = 0, lives, score = 0, bestScore = 0;
    private int unitsLeft; // Units not yet deployed
    private Level level;
    private Board board;
    private TankGroup units;
    private Cannon cannon;

    // Widgets
    private Hud scorePanel;
    private GameOverScreen gameOverScreen;
    private LevelCompleteOverlay levelCompleteOverlay;
    private GameOverOverlay gameOverOverlay;
    private ScoreEntryForm scoreEntryForm;

    // Game screen graphics
    private LayerManager layers;
    private int viewX, viewY, viewWidth, viewHeight;
    private ProjectileGroup projectiles;
    private TurretGroup effects;
    private EnemySpawner spawner;
    private Backdrop backdrop;

    public GameWorld(int w, int h) {
        ActorPool.setTimer(new Timer());
        assets = new Assets(w, h);
        // The distance at which the proximity score falls to 0. For example, a tileSize of 16
        // gives 320 pixels.
        proximityRange = assets.tileSize * 20;

        setViewSize(w, h);
        scorePanel = new Hud(assets);
        gameOverScreen = new GameOverScreen(assets);
        levelCompleteOverlay = new LevelCompleteOverlay(assets);
        gameOverOverlay = new GameOverOverlay(assets);
        scoreEntryForm = new ScoreEntryForm();
    }

    public final void paint(Graphics g) {
        // Update level
        level.update();

        // Animate sprite/effects/items
        projectiles.syncAll();
        effects.syncAll();
        spawner.syncAll();

        // Sync the cannon and board sprites
        cannon.syncSprite();
        board.syncSprite();

        // Sync units
        units.syncAll();
        
        int modelX = board.getCenterX();
        int modelY = board.getCenterY();

        // Center the viewport on the board, clamped to the level bounds
        
        // Set x view port
        // When the map is wider than the view, x is kept in [0, mapWidth - viewWidth]. For
        // example, with mapWidth 400, viewWidth 240 and the board at x 50, 50 - 120 = -70 clamps
        // to 0. When the map is narrower, layerWidth is negative and x is half of it: mapWidth 200
        // and viewWidth 240 give x = -20.
        int layerWidth = level.mapWidth - viewWidth;
        int x = layerWidth > 0 ?
                Math.max(Math.min(modelX - viewWidth / 2, layerWidth), 0)
                : layerWidth / 2;
        
        // Set y view port
        int layerHeight = level.mapHeight - viewHeight;
        int y = layerHeight > 0 ?
                Math.max(Math.min(modelY - viewHeight / 2, layerHeight), 0)
                : layerHeight / 2;

        // Make sure the calculated values are used
        viewX = x;
        viewY = y;

        // Apply view
        int clipWidth = layerWidth > 0 ?
                viewWidth : level.mapWidth - viewX;
        int clipHeight = layerHeight > 0 ?
                viewHeight : level.mapHeight - viewY;
        layers.setViewWindow(viewX, viewY, clipWidth, clipHeight);
        
        // Clear screen
        g.setColor(0);
        // The whole screen is cleared each frame because a map smaller than the view leaves part
        // of the screen undrawn.
        g.fillRect(0, 0, viewWidth, viewHeight);
        
        // Paint level
        layers.paint(g, 0, 0);

        // Paint widgets
        gameOverScreen.paint(g, viewWidth, viewHeight);
        levelCompleteOverlay.paint(g, viewWidth, viewHeight);
        gameOverOverlay.paint(g, viewWidth, viewHeight);
        scorePanel.paint(g, viewWidth, viewHeight);
    }

    public final void advance(int keyStates) {
        // The update steps run twice per call. ActorPool.playRequests runs once, after both
        // passes.
        for (int i = 0; i < 2; ++i) {
            projectiles.updateAll();
            spawner.updateAll();
            cannon.update();
            board.steer(keyStates);
            units.updateAll();
        }
        ActorPool.playRequests();
    }

    /**
     * Only one branch acts per call. A cleared level moves to the next turn with one extra life.
     * Otherwise the whole game restarts, but only while the game-over panel or the score entry
     * form is up.
     */
    public final void tick() {
        // If level won, go to next
        if (levelCompleteOverlay.isShowing()) {
            levelCompleteOverlay.hide();
            turnCount++;
            lives++;
            resetLevel();
            return;
        }

        // Restart the game if a widget is up
        if (isAlertShowing()) {
            startLevel();
        }
    }

    /**
     * bestScore is not reset, so it carries over between games.
     */
    public final void startLevel() {
        gameOverScreen.hide();
        levelCompleteOverlay.hide();
        gameOverOverlay.hide();
        turnCount = 1;
        lives = 3;
        score = 0;
        resetLevel();
    }

    /**
     * Determines a widget is currently visible.
     *
     * @return If the score entry form or the game-over screen is displayed.
     */
    private boolean isAlertShowing() {
        return (gameOverScreen.isShowing()
                || scoreEntryForm.isShown());
    }

    public final void setViewSize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Gets the "proximity score" for the given actor in the [0, 100] range. The
     * score is determined by estimating the actor's distance to the closest
     * point in the viewport (or 0 if it is inside the viewport) and using a
     * quadratic formula to map that distance to a value in the range.
     *
     * @param a The target actor.
     * @return The actor's proximity score.
     */
    public final int getProximityScore(GameObject a) {
        // Get x, y distance to viewPort
        int viewPortMidX = a.getCenterX();
        int dx;
        // dx is first the distance left of the view. If that is negative, it becomes the distance
        // past the right edge. Both are negative only when the actor's center is inside the view,
        // which gives 0. The same is done for dy.
        if ((dx = viewX - viewPortMidX) < 0
                && (dx = viewPortMidX - viewX - viewWidth) < 0) {
            dx = 0;
        }
        int viewPortMidY = a.getCenterY();
        int dy;
        if ((dy = viewY - viewPortMidY) < 0
                && (dy = viewPortMidY - viewY - viewHeight) < 0) {
            dy = 0;
        }

        // Determine proximity score
        if (dx <= proximityRange && dy <= proximityRange) {
            return 100 - (100 * (dx * dx + dy * dy))
                    / (2 * proximityRange * proximityRange);
        } else {
            return 0;
        }
    }

    /**
     * Dumps the entire game state to a byte array.
     *
     * @return A byte array containing the serialized game state.
     */
    public final byte[] save() {
        ByteArrayOutputStream bytes = null;
        try {
            // Serialize the game
            bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The write order here must match the read order in restore field for field. Any
            // IOException yields an empty array.
            out.writeInt(turnCount);
            out.writeInt(lives);
            out.writeInt(score);
            out.writeInt(bestScore);
            out.writeInt(unitsLeft);
            level.save(out);
            board.save(out);
            units.save(out);
            cannon.save(out);
            spawner.save(out);
            backdrop.save(out);
            // Only visibility flags are stored. Restore rebuilds the game-over and stage-clear
            // states by calling endGame and onStageClear.
            out.writeBoolean(isAlertShowing());
            out.writeBoolean(levelCompleteOverlay.isShowing());
            out.writeBoolean(running);
            out.writeBoolean(vibrateEnabled);
            return bytes.toByteArray();
        } catch (IOException ex) {
            return new byte[0];
        } finally {
            try {
                if (bytes != null) bytes.close();
            } catch (IOException ex) {}
        }
    }

    /**
     * Initializes the game state using the given byte array.
     *
     * @param gameState The byte array to restore from.
     * @return If the restore was successful.
     */
    public final boolean restore(byte[] gameState) {
        if (gameState == null) return false;

        try {
            // Deserialize the game
            DataInputStream in = new DataInputStream(
                    new ByteArrayInputStream(gameState));
            turnCount = in.readInt();
            lives = in.readInt();
            score = in.readInt();
            bestScore = in.readInt();
            unitsLeft = in.readInt();
            // The level must come first because the board, units and cannon are built from it.
            // initLayers must run after those three exist because it appends their sprites, and it
            // creates the spawner and backdrop that are loaded next. An IOException leaves the
            // fields read so far overwritten.
            level = Level.load(in, assets);
            initBoard();
            board.load(in);
            initUnits();
            units.load(in);
            initCannon();
            cannon.load(in);
            initLayers();
            spawner.load(in);
            backdrop.load(in);
            backdrop.updateAll();
            // These calls need the spawner, which initLayers has just created.
            if (in.readBoolean()) { endGame(); }
            if (in.readBoolean()) { onStageClear(); }
            running = in.readBoolean();
            vibrateEnabled = in.readBoolean();
            scorePanel.setLives(lives);
            scorePanel.setScore(score);
            scorePanel.setRemainingUnits(getRemainingUnits());
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * When the board is done, the game ends at 0 lives; otherwise the board respawns and one life
     * is spent. A finished unit gets a new mode only while undeployed units remain. The mode uses
     * the count before the decrement.
     */
    private void onActorDone(Actor a) {
        // The board is done: respawn it or end the game
        if (a == board) {
            if (lives == 0) {
                endGame();
            } else {
                board.respawn();
                lives--;
                scorePanel.setLives(lives);
            }
            return;
        }
        
        // No units left to deploy
        if (unitsLeft == 0) return;
        
        // Deploy the unit with a mode for this round
        ((Wanderer) a).setMode(
                Levels.modeFor(turnCount, unitsLeft));
        
        // Subtract 1 from units left
        unitsLeft--;
    }

    /**
     * Initializes the game state for the current level.
     */
    private void resetLevel() {
        // Level is created first because every init method reads it. initLayers runs last because
        // it appends the sprites of the cannon, board and units.
        unitsLeft = Levels.unitsFor(turnCount);
        level = Level.create(turnCount, assets);

        initCannon();
        initBoard();
        initUnits();
        initLayers();

        // Reset widgets
        scorePanel.setScore(score);
        scorePanel.setRemainingUnits(getRemainingUnits());
        // State 0 is set here. onStageClear sets 1 and endGame sets 2.
        scorePanel.setMenuState(0);

        // Get the board and units going
        onActorDone(board);
        Wanderer[] tanks = units.toArray();
        for (int i = 0; i < tanks.length; ++i) {
            onActorDone(tanks[i]);
        }
    }

    /**
     * Gets the number of units not yet deployed plus the active ones.
     *
     * @return Remaining unit count.
     */
    private int getRemainingUnits() {
        return unitsLeft + units.countActive();
    }

    /**
     * Initializes the cannon.
     */
    private void initCannon() {
        cannon = new Cannon(level, assets);
    }

    /**
     * Initializes the board.
     */
    private void initBoard() {
        board = new Board(level, assets, createObjectListener());
    }

    /**
     * Initializes the units for the current level.
     */
    private void initUnits() {
        units = new TankGroup(level,
                Levels.layoutFor(turnCount), assets, createObjectListener());
    }

    /**
     * Creates object listeners.
     *
     * @return A listener that can be added to the board or units
     */
    private ObjectListener createObjectListener() {
        return new ObjectRules(this);
    }

    /**
     * Sets the "Game over" state.
     */
    private void endGame() {
        levelCompleteOverlay.hide();
        spawner.stop();
        // A new best shows the high-score panel and puts the score entry form on the display.
        if (score > bestScore) {
            gameOverOverlay.show(score, turnCount);
            scoreEntryForm.score = score;
            Display.getDisplay(Main.getInstance()).setCurrent(scoreEntryForm);
        }
        // bestScore is updated before the panel reads it. The panel is shown only once per game
        // over.
        bestScore = Math.max(score, bestScore);
        scorePanel.setMenuState(2);
        if (!gameOverScreen.isShowing()) {
            gameOverScreen.highScore = bestScore;
            gameOverScreen.show(score, turnCount);
        }
    }

    /**
     * Sets the level completed state.
     */
    private void onStageClear() {
        spawner.stop();
        scorePanel.setMenuState(1);
        if (!levelCompleteOverlay.isShowing()) {
            levelCompleteOverlay.show(score, turnCount);
        }
    }

    /**
     * Vibrates the device.
     *
     * @param longMs The amount of time to vibrate (in ms).
     */
    public static void vibrate(int longMs) {
        Display.getDisplay(Main.getInstance()).vibrate(longMs);
    }

    /**
     * Initializes graphics layers.
     */
    private void initLayers() {
        // The extra 1 is added to the level's own layers, and both groups are sized at twice that
        // count.
        int numLayers = 1 + level.getLayerCount();

        // Initialize
        projectiles = new ProjectileGroup(numLayers * 2, assets,
                new HitHandler(this));
        effects = new TurretGroup(numLayers * 2, assets);
        spawner = new EnemySpawner(level, assets,
                new ActionRouter(this));
        backdrop = new Backdrop(level, assets);

        // Arrange frames
        layers = new LayerManager();
        backdrop.addTo(layers);
        backdrop.updateAll();
        spawner.addTo(layers);
        effects.addTo(layers);
        layers.append(cannon.getSprite());
        layers.append(board.getSprite());
        units.addTo(layers);
        projectiles.addTo(layers);
        layers.append(level.getWalls());
        layers.append(level.getGround());
    }

    static void dispatchActor(GameWorld aThis, Actor a) {
        aThis.onActorDone(a);
    }

    static Level getLevel(GameWorld aThis) {
        return aThis.level;
    }

    static Cannon getCannon(GameWorld aThis) {
        return aThis.cannon;
    }

    static Board getBoard(GameWorld aThis) {
        return aThis.board;
    }

    static TankGroup getUnits(GameWorld aThis) {
        return aThis.units;
    }

    static ProjectileGroup getProjectiles(GameWorld aThis) {
        return aThis.projectiles;
    }

    /**
     * A successful trigger of the cannon always ends the game.
     */
    static void handleCannonHit(GameWorld aThis) {
        if (aThis.cannon.tryTrigger()) {
            // Show the hit effect on the cannon
            aThis.effects.fireAt(aThis.cannon);
            // Request the explosion sound
            ActorPool.record(0, aThis.getProximityScore(aThis.cannon));
            // Game over
            aThis.endGame();
        }
    }

    static void handleBoardHit(GameWorld aThis) {
        if (aThis.board.takeHit()) {
            // Show the hit effect on the board
            aThis.effects.fireAt(aThis.board);
            // Request the explosion sound
            ActorPool.record(0, 0);
        }
    }

    /**
     * The unit count is refreshed even when scoring is skipped. When it reaches 0, a bonus of 100
     * per life is added; for example, 2 lives give 200. The stage then clears.
     */
    static void handleUnitHit(GameWorld aThis, Wanderer a) {
        // Read first: takeHit sends the unit back in, with the mode of the next unit.
        final int value = a.getPointValue();
        if (a.takeHit()) {
            // Show the hit effect on the unit
            aThis.effects.fireAt(a);
            // Request the explosion sound
            ActorPool.record(0, aThis.getProximityScore(a));
            // Update remaining unit count
            aThis.scorePanel.setRemainingUnits(aThis.getRemainingUnits());
            // No scoring while a widget is visible
            if (aThis.isAlertShowing()) {
                return;
            }
            // Increase score by the unit's value
            aThis.score += value;
            // Add a bonus for remaining lives once no units remain
            if (aThis.scorePanel.getRemainingUnits() == 0) {
                aThis.score += 100 * aThis.lives;
                aThis.onStageClear();
            }
            // Update the score
            aThis.scorePanel.setScore(aThis.score);
        }
    }

    static TurretGroup getEffects(GameWorld aThis) {
        return aThis.effects;
    }

    /**
     * Returns lives as it was before the increment.
     */
    static int addLife(GameWorld aThis) {
        return aThis.lives++;
    }

    static int getLives(GameWorld aThis) {
        return aThis.lives;
    }

    static Hud getScorePanel(GameWorld aThis) {
        return aThis.scorePanel;
    }
}
