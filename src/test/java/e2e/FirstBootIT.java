package e2e;

import static org.junit.Assert.*;

import org.junit.Test;

public class FirstBootIT {
  /** With one language in the pack the game takes it without asking and shows the logos. */
  @Test
  public void oneLanguageGoesStraightToTheLogos() throws Exception {
    Phone p = Phone.start();
    assertEquals(1, p.gameState());
    assertEquals(0, p.getInt("com.ea.game.GameImpl", "_currentLang"));
  }
}
