package e2e;

import static e2e.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseIT {
  /**
   * Quick play paused by the pause key and by the phone hiding the MIDlet (MicroEmulator's window
   * minimised: MIDletAccess.pauseApp, then startApp); resume, restart and main menu.
   */
  @Test
  public void thePauseMenu() throws Exception {
    Phone p = Phone.mainMenu();
    p.tap(FIRE); // play
    p.tap(DOWN);
    p.tap(FIRE); // quick play
    play(p);

    p.tap(SOFT_RIGHT); // the pause key
    assertPaused(p);
    p.tap(FIRE); // resume
    assertEquals(7, p.gameState());

    MIDletAccess app = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
    app.pauseApp();
    p.until("the pause menu", () -> p.gameState() == 5);
    app.startApp();
    p.frames(5);
    assertPaused(p);
    p.tap(FIRE); // resume
    assertEquals(7, p.gameState());

    p.tap(SOFT_RIGHT);
    p.tap(DOWN);
    p.tap(FIRE); // restart
    assertEquals(16, p.menuIndex());
    p.tap(SOFT_RIGHT); // no
    assertPaused(p);
    p.tap(FIRE); // restart
    assertEquals(16, p.menuIndex());
    p.press(FIRE); // yes
    assertEquals("the level reloads", 6, p.gameState());
    p.release(FIRE);
    play(p);

    p.tap(SOFT_RIGHT);
    p.tap(UP);
    p.tap(FIRE); // main menu, the last item
    assertEquals(13, p.menuIndex());
    assertEquals(5, p.gameState());
    p.tap(FIRE); // yes
    assertEquals(4, p.gameState());
    assertEquals(4, p.menuIndex());
  }

  private static void assertPaused(Phone p) throws Exception {
    assertEquals(5, p.gameState());
    assertEquals(7, p.menuIndex());
  }

  /** Waits for play (state 7, play state 2), skipping the level intro and confirming messages. */
  private static void play(Phone p) throws Exception {
    p.until("play", () -> {
      if (p.gameState() == 7 && (p.playState() == 7 || p.playState() == 14)) {
        p.tap(FIRE);
      }
      return p.gameState() == 7 && p.playState() == 2;
    });
  }
}
