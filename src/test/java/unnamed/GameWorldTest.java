/*
 * Tests GameWorld's rules on a level-1 world driven by hand. Each test calls advance or tick
 * itself, moves objects through their position fields and hands shots to the collision rules
 * through Emulator.shoot. It then reads the result from the save header, the object states and the
 * overlay panels.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import org.junit.Test;

public class GameWorldTest {

    /**
     * Indexes into the array that Emulator.header reads from save().
     */
    private static final int TURN = 0, LIVES = 1, SCORE = 2, BEST = 3;

    private static void advance(GameWorld world, int keys, int times) {
        for (int i = 0; i < times; i++) world.advance(keys);
    }

    @Test
    public void arrowsDriveTheTankAndWallsTanksAndTheEdgeStopIt() {
        GameWorld world = Emulator.world();
        GameWorld.getUnits(world).startCooldown();
        Board board = GameWorld.getBoard(world);
        // Map 1: the player starts at the bottom edge with a brick block to its right.
        assertEquals(128, board.getX());
        assertEquals(384, board.getY());
        world.advance(GameCanvas.LEFT_PRESSED);
        assertEquals("two updates of 2 pixels", 124, board.getX());
        assertEquals(3, board.getDirection());
        // Three advances right would take x from 124 to 136 at 4 pixels each, but the brick block
        // holds the board at 128.
        advance(world, GameCanvas.RIGHT_PRESSED, 3);
        assertEquals("the brick stops it", 128, board.getX());
        world.advance(GameCanvas.DOWN_PRESSED);
        assertEquals("the map's edge stops it", 384, board.getY());
        Wanderer tank = GameWorld.getUnits(world).toArray()[0];
        // The enemy is put at y 352, 32 pixels above the board at 384, so an upward move would
        // overlap it.
        tank.position.posX = 128;
        tank.position.posY = 352;
        world.advance(GameCanvas.UP_PRESSED);
        assertEquals("the tank stops it", 384, board.getY());
        assertTrue("the base blocks", new ObjectRules(world).isBlocked(tank, 192, 380, 32, 32));
    }

    @Test
    public void fireShootsAndTheShotKnocksOutBricks() {
        GameWorld world = Emulator.world();
        GameWorld.getUnits(world).startCooldown();
        Level level = GameWorld.getLevel(world);
        // The block above the player's column, 80 pixels up
        assertTrue(level.isBlocked(140, 312, 8, 8));
        // One fire press, then six advances with no key, carry the shot up to the block, which it
        // removes while the row at 304 behind it stays.
        world.advance(GameCanvas.FIRE_PRESSED);
        advance(world, 0, 6);
        assertFalse(level.isBlocked(140, 312, 8, 8));
        assertTrue("the brick row above stays", level.isBlocked(140, 304, 8, 8));
        // A world restored from this save keeps the gap, so knocked-out bricks are part of the
        // saved state.
        GameWorld restored = new GameWorld(176, 220);
        assertTrue(restored.restore(world.save()));
        assertFalse("knocked out bricks stay out", GameWorld.getLevel(restored).isBlocked(140, 312, 8, 8));

        // A loose shot with no collider, fired the way Emulator.shoot fires one, tests
        // Level.isHitBy directly: steel at that point counts as a hit but stays.
        Projectile shot = new Projectile(new Assets(176, 220), null);
        shot.fire(204, 140, 0, 1, 0, null);
        assertTrue(level.isHitBy(shot));
        assertTrue("steel stays", level.isBlocked(200, 136, 8, 8));
    }

    @Test
    public void enemiesTurnWhenBlockedAndShoot() {
        GameWorld world = Emulator.world();
        Wanderer tank = GameWorld.getUnits(world).toArray()[0];
        // At the top edge, facing up
        tank.update();
        assertFalse(tank.isMoving());
        int blocked = tank.getDirection();
        tank.update();
        assertTrue("turns after a blocked move", tank.getDirection() != blocked);

        GameObject[] shots = GameWorld.getProjectiles(world).items;
        for (int i = 0; i < 1000; i++) {
            tank.update();
            for (int j = 0; j < shots.length; j++) {
                if (((Projectile) shots[j]).owner == tank) return;
            }
        }
        fail("never shot");
    }

    /**
     * The player's shot scores the enemy's point value, lowers the remaining count by one and
     * redeploys the enemy at x 0. The enemy is moved to x 300 first so the respawn shows. A later
     * shot from the second enemy still stops at it but scores nothing.
     */
    @Test
    public void aShotDestroysAnEnemyScoresByKindAndTheNextDeploys() throws Exception {
        GameWorld world = Emulator.world();
        Board board = GameWorld.getBoard(world);
        Wanderer tank = GameWorld.getUnits(world).toArray()[0];
        int value = tank.getPointValue();
        int left = GameWorld.getScorePanel(world).getRemainingUnits();
        tank.position.posX = 300;

        assertTrue(Emulator.shoot(world, board, tank));
        assertEquals(value, Emulator.header(world)[SCORE]);
        assertEquals(left - 1, GameWorld.getScorePanel(world).getRemainingUnits());
        assertTrue("deployed again", tank.isActive());
        assertEquals("at its spawn point", 0, tank.getX());
        // The effect's sprite turns visible only on a sync, so the world is painted first.
        world.paint(Image.createImage(176, 220).getGraphics());
        assertTrue("the hit effect shows", GameWorld.getEffects(world).items[0].getSprite().isVisible());

        assertTrue("an enemy's shot stops at a tank", Emulator.shoot(world, GameWorld.getUnits(world).toArray()[1], tank));
        assertEquals(value, Emulator.header(world)[SCORE]);
    }

    @Test
    public void enemyShotsCostLivesUntilTheGameIsOver() throws Exception {
        GameWorld world = Emulator.world();
        Board board = GameWorld.getBoard(world);
        Wanderer tank = GameWorld.getUnits(world).toArray()[0];
        assertEquals(2, Emulator.header(world)[LIVES]);
        assertFalse("a tank's own shot spares it", Emulator.shoot(world, board, board));

        board.position.posY = 160;
        assertTrue(Emulator.shoot(world, tank, board));
        assertEquals(1, Emulator.header(world)[LIVES]);
        assertEquals("respawned at the start", 384, board.getY());
        assertTrue(board.isActive());
        Emulator.shoot(world, tank, board);
        Emulator.shoot(world, tank, board);
        assertFalse(board.isActive());
        assertTrue(((OverlayPanel) Emulator.get(world, "gameOverScreen")).isShowing());
    }

    @Test
    public void aShotOnTheBaseEndsTheGame() throws Exception {
        GameWorld world = Emulator.world();
        assertTrue(Emulator.shoot(world, GameWorld.getUnits(world).toArray()[0], GameWorld.getCannon(world)));
        assertTrue(((OverlayPanel) Emulator.get(world, "gameOverScreen")).isShowing());
    }

    @Test
    public void theLastEnemyBringsLivesBonusAndContinueStartsTheNextLevel() throws Exception {
        GameWorld world = Emulator.world();
        Wanderer[] tanks = GameWorld.getUnits(world).toArray();
        int score = 0;
        while (GameWorld.getScorePanel(world).getRemainingUnits() > 0) {
            for (int i = 0; i < tanks.length; i++) {
                if (tanks[i].isActive()) score += tanks[i].getPointValue();
                GameWorld.handleUnitHit(world, tanks[i]);
            }
        }
        assertEquals(score + 2 * 100, Emulator.header(world)[SCORE]);
        assertTrue(((OverlayPanel) Emulator.get(world, "levelCompleteOverlay")).isShowing());

        world.tick();
        int[] header = Emulator.header(world);
        assertEquals(2, header[TURN]);
        assertEquals("the extra life pays the respawn", 2, header[LIVES]);
        assertEquals(Levels.unitsFor(2), GameWorld.getScorePanel(world).getRemainingUnits());
    }

    /**
     * Reads sprite visibility, so callers paint the world first.
     */
    private static boolean anyItemShows(GameWorld world) throws Exception {
        GameObject[] items = ((SpriteGroup) Emulator.get(world, "spawner")).items;
        for (int i = 0; i < items.length; i++) {
            if (items[i].getSprite().isVisible()) return true;
        }
        return false;
    }

    @Test
    public void itemsAppearAfter301Updates() throws Exception {
        GameWorld world = Emulator.world();
        GameWorld.getUnits(world).startCooldown();
        // Off the map, so that the board takes no item
        GameWorld.getBoard(world).position.posX = -100;
        Image screen = Image.createImage(176, 220);
        advance(world, 0, 150);
        world.paint(screen.getGraphics());
        assertFalse(anyItemShows(world));
        world.advance(0);
        world.paint(screen.getGraphics());
        assertTrue(anyItemShows(world));
    }

    @Test
    public void eachItemDoesWhatItsActionSays() throws Exception {
        for (int item = 0; item < 6; item++) {
            GameWorld world = Emulator.world();
            Board board = GameWorld.getBoard(world);
            Wanderer tank = GameWorld.getUnits(world).toArray()[0];
            int[] before = Emulator.header(world);
            int tankX = tank.getX(), tankY = tank.getY();
            Item pickup = (Item) ((SpriteGroup) Emulator.get(world, "spawner")).items[0];
            pickup.placeAt(item, board.getX(), board.getY());
            world.advance(0);
            switch (item) {
                case 0:
                    Emulator.shoot(world, tank, board);
                    assertEquals("shielded", before[LIVES], Emulator.header(world)[LIVES]);
                    break;
                case 1:
                    advance(world, 0, 10);
                    assertEquals("frozen", tankX + "," + tankY, tank.getX() + "," + tank.getY());
                    break;
                case 2:
                    Emulator.shoot(world, tank, GameWorld.getCannon(world));
                    assertFalse("the base holds", ((OverlayPanel) Emulator.get(world, "gameOverScreen")).isShowing());
                    break;
                case 3:
                    assertEquals(before[LIVES] + 1, Emulator.header(world)[LIVES]);
                    break;
                case 4:
                    assertTrue(Emulator.header(world)[SCORE] >= 300);
                    break;
                case 5:
                    assertEquals(30, board.getSight());
                    break;
            }
            pickup.syncSprite();
            assertFalse("taken", pickup.getSprite().isVisible());
        }
    }
}
