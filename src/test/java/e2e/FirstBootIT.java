package e2e;

import static org.junit.Assert.*;

import org.junit.Test;

public class FirstBootIT {
  /** With no saved data the game asks for the language; the choice is kept and the logos follow. */
  @Test
  public void languageMenuThenLogos() throws Exception {
    Phone p = Phone.start();
    System.out.println("start took " + p.startMillis + " ms");
    assertEquals(4, p.gameState());
    assertEquals(15, p.menuIndex());
    p.tap(Phone.DOWN);
    assertEquals(1, p.menuSelection());
    p.tap(Phone.FIRE);
    p.until("the logos", () -> p.gameState() == 1);
    assertEquals(1, p.getInt("com.ea.game.GameImpl", "_currentLang"));
  }
}
