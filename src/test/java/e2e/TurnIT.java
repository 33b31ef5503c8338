package e2e;

import static e2e.Phone.*;
import static org.junit.Assert.*;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;

public class TurnIT {
  /**
   * Quick play, the player's turn: walk, jump, aim straight down, take the grenade from the weapon
   * panel and throw it at the worm's feet; the teams' health drops. Then the AI team plays. The
   * intro is not skipped: that drops the worms, and their fall damage would count as the shot's.
   */
  @Test
  public void aTurnOfQuickPlay() throws Exception {
    Phone p = Phone.start();
    p.until("the sound question", () -> p.gameState() == 4 && p.menuIndex() == 0);
    p.tap(SOFT_RIGHT); // no sound
    p.tap(SOFT_RIGHT); // no tutorial
    p.tap(FIRE); // play
    p.tap(DOWN);
    p.tap(FIRE); // quick play
    await(p, "the player's turn", () -> p.playState() == 2 && worm(p, "_bdata", 3) == 0
        && worm(p, "_nState", -1) == 3);
    int health = health(p);

    int x = worm(p, "_pos_x", -1);
    boolean walked = false;
    for (char key : new char[] {'4', '6'}) { // both ways: the land is random, a wall may block
      p.press(key);
      p.frames(8);
      p.release(key);
      walked |= worm(p, "_pos_x", -1) != x;
      await(p, "the worm to stand", () -> worm(p, "_nState", -1) == 3);
    }
    assertTrue("the worm walks", walked);
    p.tap('1');
    assertEquals("the worm jumps", 10, worm(p, "_nState", -1));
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

  private static int health(Phone p) throws Exception {
    return Arrays.stream((int[]) p.get("com.ea.game.GameImpl", "_teamsHealth")).sum();
  }

  /** A field of the current worm, or element i of an array field. */
  private static int worm(Phone p, String field, int i) throws Exception {
    Object w = p.get("com.ea.game.GameImpl", "_pCrtWorm");
    Field f = w.getClass().getDeclaredField(field);
    f.setAccessible(true);
    return ((Number) (i < 0 ? f.get(w) : Array.get(f.get(w), i))).intValue();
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
