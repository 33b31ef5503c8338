package ca.lanredex.flight;

import org.microemu.app.Headless;

/** MicroEmulator's phone without a display (record stores in memory), started once per JVM. */
final class Midp {
  private static boolean up;

  /** Starts the phone if needed and gives the caller fresh framework globals. */
  static synchronized void boot() {
    if (!up) {
      System.setProperty("java.awt.headless", "true");
      Headless.main(new String[0]); // no MIDlet: MicroEmulator's launcher; "--rms memory" is its default
      up = true;
    }
    J2MEApp.mFrameworkGlobals = new FrameworkGlobals();
  }
}
