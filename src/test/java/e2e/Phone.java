package e2e;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * The packaged game (system property game.jar) running in MicroEmulator in this JVM: no display,
 * a 240x260 screen, record stores in memory, so every start is a first boot. MicroEmulator runs
 * one MIDlet per JVM, so failsafe gives each *IT class a JVM of its own. For a later boot,
 * startKeepingRecords keeps the record stores in files, and restart() starts the game again once
 * it has ended.
 */
public final class Phone {
  /** MIDP key codes. */
  public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6,
      SOFT_RIGHT = -7, CLEAR = -8;

  private static Phone phone;
  private static String[] args;
  private final MIDlet midlet;
  /** Milliseconds from launch until the game had left its init state 0. */
  public final long startMillis;

  private Phone(long t0) throws Exception {
    midlet = MIDletBridge.getCurrentMIDlet();
    until("the game to initialise", () -> gameState() != 0);
    startMillis = System.currentTimeMillis() - t0;
  }

  /** Starts the game, or returns the one already running in this JVM. */
  public static synchronized Phone start() throws Exception {
    if (phone == null) {
      launch("--rms", "memory");
    }
    return phone;
  }

  /**
   * Starts the game with its record stores in files under user.home/.microemulator/ID/, emptied
   * first: a first boot whose saves a later restart() finds.
   */
  public static synchronized Phone startKeepingRecords(String id) throws Exception {
    if (phone == null) {
      delete(new File(System.getProperty("user.home"), ".microemulator/" + id));
      launch("--rms", "file", "--id", id);
    }
    return phone;
  }

  /** Starts the game again, as the player does after it has ended: new classes, same records. */
  public static synchronized Phone restart() throws Exception {
    phone.until("the game to end", () -> !phone.running());
    launch(args);
    return phone;
  }

  private static void launch(String... rms) throws Exception {
    args = rms;
    long t0 = System.currentTimeMillis();
    List<String> a = new ArrayList<>(Arrays.asList("--resizableDevice", "240", "260"));
    a.addAll(Arrays.asList(rms));
    a.add(System.getProperty("game.jar", "target/game-1.0.0.jar"));
    Headless.main(a.toArray(new String[0]));
    phone = new Phone(t0);
  }

  private static void delete(File f) {
    File[] in = f.listFiles();
    for (int i = 0; in != null && i < in.length; i++) {
      delete(in[i]);
    }
    f.delete();
  }

  /** True while the game's MIDlet is the phone's current one and its main loop runs. */
  public boolean running() throws Exception {
    Thread loop = (Thread) field(get("ca.lanredex.flight.J2MEApp", "instance"), "mMainLoop");
    return MIDletBridge.getCurrentMIDlet() == midlet && loop != null && loop.isAlive();
  }

  private DisplayAccess display() {
    return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
  }

  /** Holds the key down for two game frames. */
  public void press(int key) throws Exception {
    display().keyPressed(key);
    frames(2);
  }

  /** Presses the key and returns at once: for a key after which the game may no longer run. */
  public void pressOnly(int key) {
    display().keyPressed(key);
  }

  public void release(int key) throws Exception {
    display().keyReleased(key);
    frames(2);
  }

  public void tap(int key) throws Exception {
    press(key);
    release(key);
  }

  /** Waits until the game has run n more frames (GameImpl._nGameTimer counts them). */
  public void frames(int n) throws Exception {
    int end = getInt("com.ea.game.GameImpl", "_nGameTimer") + n;
    until(n + " frames", () -> getInt("com.ea.game.GameImpl", "_nGameTimer") >= end);
  }

  /** Polls the condition for up to 15 s, then fails with the game's state. */
  public void until(String what, Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 15000;
    while (!condition.call()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting for " + what + "; game state " + gameState()
            + ", play state " + playState() + ", menu " + menuIndex() + " item " + menuSelection());
      }
      Thread.sleep(10);
    }
  }

  public int gameState() throws Exception { return getInt("com.ea.game.GameImpl", "_nGameState"); }

  public int playState() throws Exception { return getInt("com.ea.game.GameImpl", "_nGamePlayState"); }

  public int menuIndex() throws Exception { return getInt("com.ea.game.MenuClass", "_menuIndex"); }

  public int menuSelection() throws Exception { return getInt("com.ea.game.MenuClass", "_menuSelection"); }

  /** A class of the game, as the MIDlet's class loader has it (the one the game runs). */
  public Class<?> gameClass(String name) throws Exception {
    return Class.forName(name, true, midlet.getClass().getClassLoader());
  }

  /** A static field of the game, private ones too. */
  public Object get(String className, String field) throws Exception {
    Field f = gameClass(className).getDeclaredField(field);
    f.setAccessible(true);
    return f.get(null);
  }

  /** A field of one of the game's objects (found in its class or a superclass). */
  public Object field(Object target, String name) throws Exception {
    for (Class<?> c = target.getClass(); ; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
      } catch (NoSuchFieldException e) {
        if (c.getSuperclass() == null) {
          throw e;
        }
      }
    }
  }

  public int getInt(String className, String field) throws Exception {
    return ((Number) get(className, field)).intValue();
  }

  /** A record as the game loads it (SDKUtils.loadRecord), between two frames; null if none. */
  public byte[] record(int id) throws Exception {
    Method load = gameClass("com.ea.sdk.SDKUtils").getMethod("loadRecord", int.class);
    synchronized (get("ca.lanredex.flight.J2MEApp", "paintLock")) {
      return (byte[]) load.invoke(null, id);
    }
  }

  /** A copy of the phone's screen. */
  public BufferedImage screen() {
    J2SEDeviceDisplay d = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
    BufferedImage s = (BufferedImage) ((J2SEMutableImage) d.getDisplayImage()).getImage();
    BufferedImage copy = new BufferedImage(s.getWidth(), s.getHeight(), BufferedImage.TYPE_INT_RGB);
    copy.getGraphics().drawImage(s, 0, 0, null);
    return copy;
  }

  /** The main menu: after a first boot (no sound, no tutorial) or where a test left it. */
  public static Phone mainMenu() throws Exception {
    Phone p = start();
    p.until("the sound question", () -> p.gameState() == 4);
    for (int i = 0; i < 3 && p.menuIndex() != 4; i++) {
      p.tap(SOFT_RIGHT);
    }
    return p;
  }

  /** Moves down to the item (a string id), selects it and returns its index. */
  public int choose(int item) throws Exception {
    short[][] menus = (short[][]) get("com.ea.game.GameArray", "_menuItems");
    for (int i = 0; i < 9 && (menus[menuIndex()][menuSelection()] & ~0x6000) != item; i++) {
      tap(DOWN);
    }
    int at = menuSelection();
    tap(FIRE);
    return at;
  }

  /** Keys until play state s (-1: the turn skipped with weapon 34). */
  public void play(int s, String what) throws Exception {
    until(what, () -> {
      int now = playState(), w = getInt("com.ea.game.GameImpl", "_weaponSelected");
      if (now == 7 || now == 14) { // a message or the level intro: select skips it
        tap(FIRE);
      } else if (now == 2 && s < 0) {
        tap(((byte[]) field(get("com.ea.game.GameImpl", "_pCrtWorm"), "_bdata"))[15] == 34 ? FIRE : SOFT_LEFT);
      } else if (now == 4) {
        tap(w / 6 != 5 ? DOWN : w != 34 ? RIGHT : FIRE);
      }
      return s < 0 ? now != 2 && now != 4 && now != 7 : now == s;
    });
  }

}
