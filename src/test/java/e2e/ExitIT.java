package e2e;

import static org.junit.Assert.*;

import org.junit.Test;

public class ExitIT {
  /** Back on the main menu asks first (menu 14): No keeps the game, Yes ends the MIDlet. */
  @Test
  public void exitAsksThenEndsTheMidlet() throws Exception {
    Phone p = Phone.mainMenu();
    p.tap(Phone.SOFT_RIGHT);
    assertEquals(14, p.menuIndex());
    p.tap(Phone.SOFT_RIGHT); // no
    assertEquals(4, p.menuIndex());
    assertTrue(p.running());
    p.tap(Phone.SOFT_RIGHT);
    assertEquals(14, p.menuIndex());
    p.pressOnly(Phone.FIRE); // yes
    p.until("the MIDlet to be destroyed", () -> !p.running());
  }
}
