package e2e;

import static e2e.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class QuickPlayIT {
  /** Play, quick play: a generated island (level type 0), team 0 by keys against an AI team. */
  @Test
  public void quickPlayStartsAGeneratedIslandAgainstTheAi() throws Exception {
    Phone p = Phone.mainMenu();
    p.tap(FIRE); // play
    p.tap(DOWN);
    p.tap(FIRE); // quick play
    p.until("play", () -> p.gameState() == 7);
    assertEquals(0, p.getInt("com.ea.game.GameImpl", "_nLevelType"));
    assertEquals(0, p.getInt("com.ea.game.GameImpl", "_nGameControls"));
    String teams = ""; // each worm: K team 0, A another, then 1 played by keys, 0 by the AI
    for (Object e : (Object[]) p.get("com.ea.game.Level", "_entities")) {
      byte[] b = (byte[]) p.field(e, "_bdata");
      if ((Integer) p.field(e, "_type") == 1) {
        teams += b[3] == 0 ? "K" + b[12] : "A" + b[12];
      }
    }
    assertTrue(teams, teams.contains("K1") && teams.contains("A0") && !teams.contains("K0"));
  }
}
