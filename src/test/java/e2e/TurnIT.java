package e2e;

import static e2e.Phone.*;
import static org.junit.Assert.*;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;

public class TurnIT {
  private static final String LEVEL = "com.ea.game.Level";

  /**
   * Quick play, the player's turn: walk, jump, aim straight down, take the grenade from the weapon
   * panel and throw it at the worm's feet; the teams' health drops. Then the AI team plays. The
   * intro is not skipped: that drops the worms, and their fall damage would count as the shot's.
   */
  @Test
  public void aTurnOfQuickPlay() throws Exception {
    Phone p = Phone.mainMenu();
    p.tap(FIRE); // play
    p.tap(DOWN);
    p.tap(FIRE); // quick play
    await(p, "the player's turn", () -> p.playState() == 2 && worm(p, "_bdata", 3) == 0
        && worm(p, "_nState", -1) == 3 && (Boolean) p.get(LEVEL, "_camAtDestination")
        && worm(p, "_id", -1) == p.getInt(LEVEL, "_followEntityPointer"));
    int health = health(p);
    int x = worm(p, "_pos_x", -1);
    boolean mineOnLeft = nearestMineX(p, x) < x; // walk and jump away: it would go off
    assertTrue("the worm walks",
        keys(p, mineOnLeft ? "6464" : "4646", () -> worm(p, "_pos_x", -1) != x));
    int y = worm(p, "_pos_y", -1);
    assertTrue("the worm jumps",
        keys(p, "11", () -> worm(p, "_nState", -1) == 10 && worm(p, "_pos_y", -1) < y));
    await(p, "the landing", () -> worm(p, "_nState", -1) == 3);

    assertEquals(32768, worm(p, "_idata", 5)); // the aim angle: level
    p.press('8');
    await(p, "the aim straight down", () -> worm(p, "_idata", 5) == 0);
    p.release('8');

    p.tap(SOFT_LEFT);
    assertEquals("the weapon panel", 4, p.playState());
    p.tap(RIGHT);
    p.tap(FIRE);
    assertEquals("the grenade", 1, worm(p, "_bdata", 15));
    await(p, "the panel to close", () -> p.playState() == 2);
    p.press(FIRE);
    p.frames(4);
    p.release(FIRE);
    assertEquals(1, p.getInt("com.ea.game.GameImpl", "_shootCounter"));
    await(p, "damage", () -> health(p) < health || worm(p, "_bdata", 3) != 0);
    assertTrue("the shot deals damage in the player's turn", health(p) < health);

    await(p, "the AI's turn", () -> worm(p, "_bdata", 3) != 0);
    await(p, "the player's next turn", () -> worm(p, "_bdata", 3) == 0);
  }

  /** Holds each key in turn for 6 frames until done (the land is random; messages come up). */
  private static boolean keys(Phone p, String keys, Callable<Boolean> done) throws Exception {
    for (char key : keys.toCharArray()) {
      p.press(key);
      p.frames(6);
      boolean ok = done.call();
      p.release(key);
      if (ok) {
        return true;
      }
      await(p, "the worm to stand", () -> worm(p, "_nState", -1) == 3);
    }
    return false;
  }

  private static int nearestMineX(Phone p, int x) throws Exception {
    Object[] entities = (Object[]) p.get(LEVEL, "_entities");
    byte[] usage = (byte[]) p.get(LEVEL, "_entities_usage");
    int nearest = x;
    for (int i = 0; i < entities.length; i++) {
      if (usage[i] == 1 && (Integer) p.field(entities[i], "_type") == 13) {
        int mineX = (Integer) p.field(entities[i], "_pos_x");
        if (nearest == x || Math.abs(mineX - x) < Math.abs(nearest - x)) {
          nearest = mineX;
        }
      }
    }
    return nearest;
  }

  private static int health(Phone p) throws Exception {
    return Arrays.stream((int[]) p.get("com.ea.game.GameImpl", "_teamsHealth")).sum();
  }

  /** A field of the current worm (element i of an array). */
  private static int worm(Phone p, String field, int i) throws Exception {
    Object v = p.field(p.get("com.ea.game.GameImpl", "_pCrtWorm"), field);
    return ((Number) (i < 0 ? v : Array.get(v, i))).intValue();
  }

  /** Waits up to 60 s, confirming messages (play state 7). */
  private static void await(Phone p, String what, Callable<Boolean> c) throws Exception {
    long end = System.currentTimeMillis() + 60000;
    while (!c.call()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
      if (p.gameState() == 7 && p.playState() == 7) {
        p.tap(FIRE);
      } else {
        p.frames(1);
      }
    }
  }
}
