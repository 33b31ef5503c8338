package e2e;

import static org.junit.Assert.*;

import org.junit.Test;

/** Two screens opened from the main menu and closed with back. */
public class AboutAchievementsIT {
  /** About (menu 6): select does nothing there; back returns to the main menu. */
  @Test
  public void aboutOpensAndBackReturns() throws Exception {
    Phone p = Phone.mainMenu();
    int about = p.choose(22);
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
    Phone p = Phone.mainMenu();
    int achievements = p.choose(21);
    assertEquals(12, p.gameState());
    p.tap(Phone.SOFT_RIGHT);
    assertEquals(4, p.gameState());
    assertEquals(4, p.menuIndex());
    assertEquals(achievements, p.menuSelection());
  }
}
