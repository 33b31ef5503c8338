package e2e;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

public class PersistIT {
  /**
   * Progress (winLevelsData) and options (vibration, language) saved on one run are there on the next; a
   * later boot goes straight to the logos and asks about sound but not about the tutorial.
   */
  @Test
  public void progressAndOptionsSurviveARestart() throws Exception {
    Phone p = Phone.startKeepingRecords("persist-it");
    p.until("the sound question", () -> p.gameState() == 4);
    p.tap(Phone.SOFT_RIGHT); // no sound
    p.tap(Phone.SOFT_RIGHT); // no tutorial
    // levels 1..6 won (winning them by play is out of reach of a short test)
    Field won = p.gameClass("com.ea.game.MenuClass").getDeclaredField("winLevelsData");
    won.setAccessible(true);
    won.setInt(null, 63);
    p.choose(24);
    p.choose(19); // vibration off
    p.choose(30);
    p.tap(Phone.DOWN);
    p.tap(Phone.FIRE); // the second language
    p.tap(Phone.SOFT_RIGHT); // leaving the options saves
    p.tap(Phone.SOFT_RIGHT);
    p.pressOnly(Phone.FIRE); // exit: yes

    Phone q = Phone.restart();
    assertEquals("logos", 1, q.gameState());
    q.until("the sound question", () -> q.gameState() == 4);
    assertEquals(0, q.menuIndex());
    q.tap(Phone.SOFT_RIGHT);
    assertEquals("no tutorial question", 4, q.menuIndex());
    assertEquals(63, q.getInt("com.ea.game.MenuClass", "winLevelsData"));
    assertEquals(1, ((byte[]) q.get("com.ea.game.MenuClass", "_aGameOptions"))[3]);
    assertEquals(1, q.getInt("com.ea.game.GameImpl", "_currentLang"));
  }
}
