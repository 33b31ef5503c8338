package e2e;

import static e2e.Phone.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TutorialIT {
  private static final String GI = "com.ea.game.GameImpl";

  /**
   * The tutorial's script, played by keys: its messages 338..353 come in order, each once the
   * player has done what the one before asks (walk on, jump up each of three steps, take the
   * bazooka from the backpack) or has closed it; the last one closed ends the tutorial, won, with
   * the question after it (menu 2), where yes opens the play menu.
   */
  @Test
  public void theTutorialTeachesItsStepsInOrder() throws Exception {
    Phone p = Phone.mainMenu();
    p.tap(DOWN);
    p.tap(FIRE);
    assertEquals(3, p.menuIndex());
    p.tap(FIRE);
    List<Integer> shown = new ArrayList<>();
    next(p, shown, 338);
    next(p, shown, 339);
    p.press('6'); // walk on
    next(p, shown, 340);
    p.release('6');
    for (int m = 341; m <= 343; m++) {
      for (int i = 0; i < 3 && p.getInt(GI, "_nMessageIndex") != m; i++) {
        jumpUpTheStep(p);
      }
      next(p, shown, m);
    }
    for (int m = 344; m <= 347; m++) {
      next(p, shown, m);
    }
    close(p);
    p.tap(SOFT_LEFT); // the backpack
    assertEquals(4, p.playState());
    p.tap(FIRE); // the bazooka, the first weapon
    next(p, shown, 348);
    for (int m = 349; m <= 353; m++) {
      next(p, shown, m);
    }
    p.tap(FIRE);
    assertEquals(-1, p.getInt(GI, "_nMessageIndex"));
    p.until("the victory dance", () -> p.playState() == 12);
    assertEquals(0, p.getInt(GI, "_winningTeam"));
    p.until("the question", () -> p.gameState() == 4);
    assertEquals(2, p.menuIndex());
    p.tap(FIRE); // yes
    assertEquals(17, p.menuIndex());
  }

  /**
   * Closes the message shown and waits for message m, noting each tutorial message (338..353)
   * that comes up on the way: none may come before its turn.
   */
  private static void next(Phone p, List<Integer> shown, int m) throws Exception {
    p.until("message " + m, () -> {
      int now = p.getInt(GI, "_nMessageIndex");
      if (now >= 338 && now <= 353 && (shown.isEmpty() || shown.get(shown.size() - 1) != now)) {
        shown.add(now);
        assertEquals("messages in order", 338 + shown.size() - 1, now);
      }
      if (now != m && p.gameState() == 7 && p.playState() == 7) {
        p.tap(FIRE);
      }
      return now == m;
    });
  }

  private static void close(Phone p) throws Exception {
    p.until("the message closed", () -> {
      if (p.playState() == 7) {
        p.tap(FIRE);
      }
      return p.playState() == 2;
    });
  }

  /** Walks right up to the step, backs off a little, turns and jumps forward onto it. */
  private static void jumpUpTheStep(Phone p) throws Exception {
    close(p);
    p.press('6');
    p.until("the worm at the step", () -> {
      int x = x(p);
      p.frames(4);
      return x(p) == x;
    });
    p.release('6');
    p.press('4');
    p.frames(10);
    p.release('4');
    p.tap('6');
    p.tap('3');
    p.frames(50); // the landing, then the message's delay
  }

  private static int x(Phone p) throws Exception {
    return ((Integer) p.field(p.get(GI, "_pCrtWorm"), "_pos_x")) >> 16;
  }
}
