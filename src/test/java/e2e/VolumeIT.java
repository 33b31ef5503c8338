package e2e;

import static org.junit.Assert.*;

import org.junit.Test;

public class VolumeIT {
  /** '+' and '-' are the device's volume keys: each step moves the master volume by 51 of 255. */
  @Test
  public void volumeKeysChangeTheMasterVolume() throws Exception {
    Phone p = Phone.start(); // on the logos: the keys work anywhere
    assertEquals(255, volume(p));
    p.tap('+'); // already at the top
    assertEquals(255, volume(p));
    p.tap('-');
    p.tap('-');
    assertEquals(153, volume(p));
    p.tap('+');
    assertEquals(204, volume(p));
  }

  private static int volume(Phone p) throws Exception {
    Object sound = p.field(p.get("ca.lanredex.flight.J2MEApp", "mFrameworkGlobals"), "soundManager");
    return ((Number) p.field(sound, "mMasterVolume")).intValue();
  }
}
