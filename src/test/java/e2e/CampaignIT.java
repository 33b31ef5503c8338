package e2e;

import static e2e.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class CampaignIT {
  private static final String GI = "com.ea.game.GameImpl";

  /**
   * A locked faction and level refused, level 1 won: the opposing worms' health set to 0 by
   * reflection (aiming by keys is impractical), the turn ended by keys, the win found by the game.
   * With no friendly damage it unlocks achievement 13, shown in state 13.
   */
  @Test
  public void firstLevelWonRecordedWithItsAchievement() throws Exception {
    Phone p = Phone.mainMenu();
    p.tap(FIRE); // play
    p.tap(FIRE); // campaign
    assertEquals(28, p.menuIndex());
    p.tap(RIGHT);
    p.tap(FIRE); // faction 2, locked
    assertEquals(31, p.menuIndex());
    p.tap(SOFT_RIGHT);
    assertEquals(28, p.menuIndex());
    p.tap(LEFT);
    p.tap(FIRE);
    assertEquals(18, p.menuIndex());
    p.tap(DOWN);
    p.tap(RIGHT);
    assertEquals(4, p.menuSelection());
    p.tap(FIRE); // level 5, locked
    assertEquals(4, p.gameState());
    assertEquals(18, p.menuIndex());
    p.tap(UP);
    p.tap(LEFT);
    p.tap(FIRE); // level 1
    assertEquals(6, p.gameState());
    assertEquals(0, p.record(1)[2] & 1);
    p.until("play", () -> p.gameState() == 7);
    p.play(2, "the first turn");

    for (Object e : (Object[]) p.get("com.ea.game.Level", "_entities")) {
      if ((Integer) p.field(e, "_type") == 1 && ((byte[]) p.field(e, "_bdata"))[3] != 0) {
        java.lang.reflect.Field health = e.getClass().getDeclaredField("_health");
        health.setAccessible(true);
        health.setInt(e, 0); // a worm of an opposing team
      }
    }
    p.play(-1, "the turn skipped");
    p.until("the victory dance", () -> p.playState() == 12);
    p.until("the result screen", () -> p.gameState() == 9);
    assertEquals(0, p.getInt(GI, "_winningTeam"));
    assertEquals(1, p.getInt("com.ea.game.MenuClass", "winLevelsData") & 1);
    assertEquals(1, p.record(1)[2] & 1); // SaveGeneralData: winLevelsData from byte 2
    assertEquals(1 << 13, p.getInt(GI, "_ach_unlock_now_msk"));
    p.tap(FIRE);
    assertEquals(13, p.gameState());
    assertEquals(13, p.getInt(GI, "_nAchievementMenuIndex"));
    assertEquals(0x20, p.record(1)[295] & 0x20); // _achievements_msk (byte 294) bit 13
    p.tap(FIRE);
    assertEquals(4, p.gameState());
    assertEquals(18, p.menuIndex());
  }
}
