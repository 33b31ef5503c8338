package e2e;

import static org.junit.Assert.*;

import org.junit.Test;

public class HelpIT {
  /** Help (state 11) pages over strings 124..147, 127 being none; back returns to the main menu. */
  @Test
  public void helpPagesForwardAndBackThenReturns() throws Exception {
    Phone p = Phone.mainMenu();
    int help = p.choose(16);
    assertEquals(11, p.gameState());
    p.tap(Phone.LEFT); // no page before the first
    assertEquals(124, p.getInt("com.ea.game.MenuClass", "_helpTextId"));
    for (int page : new int[] {125, 126, 128}) {
      p.tap(Phone.RIGHT);
      assertEquals(page, p.getInt("com.ea.game.MenuClass", "_helpTextId"));
    }
    p.tap(Phone.LEFT);
    assertEquals(126, p.getInt("com.ea.game.MenuClass", "_helpTextId"));
    p.tap(Phone.SOFT_RIGHT);
    assertEquals(4, p.gameState());
    assertEquals(4, p.menuIndex());
    assertEquals(help, p.menuSelection());
  }
}
