package e2e;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StartIT {
  /**
   * First boot: the one language is taken without asking, the three logos and the loading screen
   * pass, then the sound question (menu 0), the first-run tutorial question (menu 1) and the main
   * menu (4).
   */
  @Test
  public void firstBootAsksSoundThenTutorialThenShowsTheMainMenu() throws Exception {
    Phone p = Phone.start();
    List<Integer> states = new ArrayList<>();
    p.until("the sound question", () -> {
      int s = p.gameState();
      if (states.isEmpty() || states.get(states.size() - 1) != s) {
        states.add(s);
      }
      return s == 4;
    });
    assertEquals("logos, splash, loading, menu", "[1, 2, 17, 3, 4]", states.toString());
    assertEquals(0, p.getInt("com.ea.game.GameImpl", "_currentLang"));
    assertEquals(0, p.menuIndex());
    p.tap(Phone.FIRE); // yes, sound on
    assertEquals(1, p.menuIndex());
    assertFalse((Boolean) p.get("com.ea.game.MenuClass", "_tutorial_Answered"));
    p.tap(Phone.SOFT_RIGHT); // no tutorial
    assertEquals(4, p.gameState());
    assertEquals(4, p.menuIndex());
    assertTrue((Boolean) p.get("com.ea.game.MenuClass", "_tutorial_Answered"));
  }
}
