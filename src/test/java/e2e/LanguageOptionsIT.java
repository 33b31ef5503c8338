package e2e;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

/** The options menu (5), opened from the main menu. */
public class LanguageOptionsIT {
  /**
   * Language (menu 15): back changes nothing; choosing applies the language (setCurrentLanguage
   * makes new text buffers), makes it current and returns to the options.
   */
  @Test
  public void languageChosenFromTheOptions() throws Exception {
    Phone p = Phone.mainMenu();
    p.choose(24);
    Object text = p.get("com.ea.game.GameImpl", "_stringMutable");
    int language = p.choose(30);
    assertEquals(15, p.menuIndex());
    p.tap(Phone.SOFT_RIGHT);
    assertEquals(5, p.menuIndex());
    assertSame(text, p.get("com.ea.game.GameImpl", "_stringMutable"));
    p.choose(30);
    p.tap(Phone.FIRE);
    assertEquals(5, p.menuIndex());
    assertEquals(language, p.menuSelection());
    assertEquals(0, p.getInt("com.ea.game.GameImpl", "_currentLang"));
    assertNotSame("language applied", text, p.get("com.ea.game.GameImpl", "_stringMutable"));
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
