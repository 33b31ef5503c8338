package e2e;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class StartIT {
  /**
   * First boot with a locale ("de") that matches neither language of the pack: the language menu
   * (15) comes first and the choice is taken; then the three logos and the loading screen pass,
   * the sound question (menu 0), the first-run tutorial question (menu 1) and the main menu (4),
   * where the selection's mark is drawn and moves with Down.
   */
  @Test
  public void firstBootAsksLanguageSoundThenTutorialThenShowsTheMainMenu() throws Exception {
    Locale.setDefault(Locale.GERMAN); // MicroEmulator's microedition.locale
    Phone p = Phone.start();
    assertEquals(4, p.gameState());
    assertEquals(15, p.menuIndex());
    assertEquals(2, p.getInt("com.ea.game.GameImpl", "_numLangs"));
    p.tap(Phone.DOWN);
    p.tap(Phone.FIRE); // the second language
    List<Integer> states = new ArrayList<>();
    p.until("the sound question", () -> {
      int s = p.gameState();
      if (states.isEmpty() || states.get(states.size() - 1) != s) {
        states.add(s);
      }
      return s == 4;
    });
    assertEquals("logos, splash, loading, menu", "[1, 2, 17, 3, 4]", states.toString());
    assertEquals(1, p.getInt("com.ea.game.GameImpl", "_currentLang"));
    assertEquals(0, p.menuIndex());
    p.tap(Phone.FIRE); // yes, sound on
    assertEquals(1, p.menuIndex());
    assertFalse((Boolean) p.get("com.ea.game.MenuClass", "_tutorial_Answered"));
    p.tap(Phone.SOFT_RIGHT); // no tutorial
    assertEquals(4, p.gameState());
    assertEquals(4, p.menuIndex());
    assertTrue((Boolean) p.get("com.ea.game.MenuClass", "_tutorial_Answered"));

    // the selected item's mark, drawn behind its text, moves down to the next item
    p.frames(2);
    BufferedImage before = p.screen();
    p.tap(Phone.DOWN);
    assertEquals(1, p.menuSelection());
    BufferedImage after = p.screen();
    int top = -1, topX = 0, bottom = -1, bottomX = 0;
    for (int y = 0; y < before.getHeight(); y++) {
      for (int x = 0; x < before.getWidth(); x++) {
        if (before.getRGB(x, y) != after.getRGB(x, y)) {
          if (top < 0) {
            top = y;
            topX = x;
          }
          bottom = y;
          bottomX = x;
        }
      }
    }
    assertTrue("the mark moved a whole item down", top >= 0 && bottom - top > 10);
    assertEquals(before.getRGB(topX, top), after.getRGB(bottomX, bottom));
  }
}
