package e2e;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

/** The options menu (5), opened from the main menu. */
public class LanguageOptionsIT {
  /**
   * Language (menu 15) lists both languages: back changes nothing; choosing the other applies it,
   * so a string read after comes from its file (/t_fr), and returns to the options.
   */
  @Test
  public void languageChosenFromTheOptions() throws Exception {
    Phone p = Phone.mainMenu();
    p.choose(24);
    int language = p.choose(30);
    assertEquals(15, p.menuIndex());
    p.tap(Phone.DOWN);
    p.tap(Phone.SOFT_RIGHT);
    assertEquals(5, p.menuIndex());
    assertEquals(0, p.getInt("com.ea.game.GameImpl", "_currentLang"));
    assertEquals("TXTID_ADD_DUMMIES", string(p, 6));
    p.choose(30);
    p.tap(Phone.DOWN);
    p.tap(Phone.FIRE);
    assertEquals(5, p.menuIndex());
    assertEquals(language, p.menuSelection());
    assertEquals(1, p.getInt("com.ea.game.GameImpl", "_currentLang"));
    assertEquals("txtid_add_dummies", string(p, 6));
  }

  /** String id as the game reads it (SDKUtils.getString), between two frames. */
  private static String string(Phone p, int id) throws Exception {
    Method get = p.gameClass("com.ea.sdk.SDKUtils").getMethod("getString", int.class,
        p.gameClass("com.ea.sdk.SDKString"));
    synchronized (p.get("ca.lanredex.flight.J2MEApp", "paintLock")) {
      return get.invoke(null, id, null).toString();
    }
  }

  /** Sound and vibration toggle (0 on, 1 off); reset asks (menu 19): No keeps, Yes clears. */
  @Test
  public void soundVibrationAndResetAfterConfirmation() throws Exception {
    Phone p = Phone.mainMenu();
    p.choose(24);
    byte[] options = (byte[]) p.get("com.ea.game.MenuClass", "_aGameOptions");
    Object sound = p.get("com.ea.game.GameImpl", "_soundManager");
    p.choose(18);
    assertEquals(0, options[1]);
    assertEquals(true, p.field(sound, "mSoundEnabled"));
    p.tap(Phone.FIRE);
    assertEquals(1, options[1]);
    assertEquals(false, p.field(sound, "mSoundEnabled"));
    int vibration = options[3];
    p.choose(19);
    assertEquals(1 - vibration, options[3]);
    // levels 1..4 won, as a stored save would have them
    Field won = p.gameClass("com.ea.game.MenuClass").getDeclaredField("winLevelsData");
    won.setAccessible(true);
    won.setInt(null, 15);
    p.choose(66);
    assertEquals(19, p.menuIndex());
    p.tap(Phone.SOFT_RIGHT); // no
    assertEquals(5, p.menuIndex());
    assertEquals(15, won.getInt(null));
    p.choose(66);
    p.tap(Phone.FIRE); // yes
    assertEquals(5, p.menuIndex());
    assertEquals(0, won.getInt(null));
  }
}
