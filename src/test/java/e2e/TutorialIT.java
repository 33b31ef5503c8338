package e2e;

import static e2e.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class TutorialIT {
  /**
   * The placeholder tutorial has no triggers; it ends as the code also allows, when one team is
   * left (GameImpl.IsGameOver): the player's worm walks left off the land and drowns. Then the
   * game asks menu 2: yes opens the play menu, no the main menu.
   */
  @Test
  public void theTutorialEndsWithTheQuestion() throws Exception {
    Phone p = Phone.mainMenu();
    tutorial(p);
    p.tap(FIRE); // yes
    assertEquals(4, p.gameState());
    assertEquals(17, p.menuIndex());
    p.tap(SOFT_RIGHT); // back to the main menu
    tutorial(p);
    p.tap(SOFT_RIGHT); // no
    assertEquals(4, p.gameState());
    assertEquals(4, p.menuIndex());
  }

  /** Main menu → training → tutorial; drowns the worm; ends at the question. */
  private static void tutorial(Phone p) throws Exception {
    assertEquals(4, p.menuIndex());
    p.tap(DOWN);
    p.tap(FIRE);
    assertEquals(3, p.menuIndex());
    p.tap(FIRE);
    p.until("the tutorial", () -> at(p, 2));
    assertTrue((Boolean) p.get("com.ea.game.GameImpl", "_isTutorial"));
    p.press('4'); // walk left
    p.until("the worm to drown", () -> at(p, 12));
    p.release('4');
    p.until("the question", () -> p.gameState() == 4);
    assertEquals(2, p.menuIndex());
  }

  /** Confirms a message (play state 7); tells whether the play state is s. */
  private static boolean at(Phone p, int s) throws Exception {
    if (p.gameState() == 7 && p.playState() == 7) {
      p.tap(FIRE);
    }
    return p.gameState() == 7 && p.playState() == s;
  }
}
