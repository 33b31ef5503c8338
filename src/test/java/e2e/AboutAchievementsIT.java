package e2e;

import static org.junit.Assert.*;

import org.junit.Test;

/** Two screens opened from the main menu and closed with back. */
public class AboutAchievementsIT {
  /** About (menu 6): select does nothing there; back returns to the main menu. */
  @Test
  public void aboutOpensAndBackReturns() throws Exception {
    Phone p = mainMenu();
    int about = choose(p, 22);
    assertEquals(6, p.menuIndex());
    p.tap(Phone.FIRE);
    assertEquals(6, p.menuIndex());
    p.tap(Phone.SOFT_RIGHT);
    assertEquals(4, p.menuIndex());
    assertEquals(about, p.menuSelection());
  }

  /** Achievements (state 12) from the main menu; back returns to it (state 4, menu 4). */
  @Test
  public void achievementsOpenFromTheMainMenuAndBackReturns() throws Exception {
    Phone p = mainMenu();
    int achievements = choose(p, 21);
    assertEquals(12, p.gameState());
    p.tap(Phone.SOFT_RIGHT);
    assertEquals(4, p.gameState());
    assertEquals(4, p.menuIndex());
    assertEquals(achievements, p.menuSelection());
  }

  /** The main menu: after a first boot (no sound, no tutorial) or where a test left it. */
  private static Phone mainMenu() throws Exception {
    Phone p = Phone.start();
    p.until("the sound question", () -> p.gameState() == 4);
    for (int i = 0; i < 3 && p.menuIndex() != 4; i++) {
      p.tap(Phone.SOFT_RIGHT);
    }
    return p;
  }

  /** Moves down to the item (a string id), selects it and returns its index. */
  private static int choose(Phone p, int item) throws Exception {
    short[][] menus = (short[][]) p.get("com.ea.game.GameArray", "_menuItems");
    for (int i = 0; i < 9 && (menus[p.menuIndex()][p.menuSelection()] & ~0x6000) != item; i++) {
      p.tap(Phone.DOWN);
    }
    int at = p.menuSelection();
    p.tap(Phone.FIRE);
    return at;
  }
}
