package com.ea.sdk;

import static org.junit.Assert.*;

import ca.lanredex.flight.FrameworkGlobals;
import ca.lanredex.flight.J2MEApp;
import com.ea.game.GameImpl;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.Test;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.classloader.MIDletClassLoaderConfig;
import org.microemu.app.util.MIDletResourceLoader;

/** The SDK readers on the data pack, read from the packaged jar as the game reads it. */
public class PackReadersIT {
  static void boot() throws Exception {
    Method boot = Class.forName("ca.lanredex.flight.Midp").getDeclaredMethod("boot");
    boot.setAccessible(true);
    boot.invoke(null);
    new SDKMIDlet();
    new GameApp(); // SDKImpl.getInstance()
  }

  private static Method method(Class<?> c, String name, Class<?>... types) throws Exception {
    Method m = c.getDeclaredMethod(name, types);
    m.setAccessible(true);
    return m;
  }

  /** First, middle, last resource by id; the middle and last reuse the stream kept by close. */
  @Test
  public void resourcesFoundByIdAcrossTheIndex() throws Exception {
    boot();
    SDKImage first = SDKInputStream.loadImageObject(0);
    assertEquals(120, first.getWidth());
    SDKInputStream cos = new SDKInputStream(3); // as GameImpl reads its cos table
    assertEquals(91 * 4, cos.getLength());
    assertEquals(65536, cos.readInt());
    cos.close();
    byte[] last = SDKInputStream.loadResourceAsByteArray(139); // firing range: five worms
    assertEquals(55, last.length);
    assertEquals(1, last[0]);
    assertEquals(2, last[12]);
  }

  /** Sprite 53 as GameImpl.LoadSprite loads it: frame 0 is two modules, frame 1 the upper one. */
  @Test
  public void spriteFrameDrawnIntoImage() throws Exception {
    boot();
    GameImpl.InitSprites();
    GameImpl.LoadSprite(53);
    Field f = GameImpl.class.getDeclaredField("_sprites");
    f.setAccessible(true);
    Object sprite = ((Object[]) f.get(null))[53];
    Class<?> xs = sprite.getClass();
    for (int frame = 0; frame < 2; frame++) {
      SDKImage img = SDKUtils.createImage(240, 260);
      SDKGraphics g = img.getGraphics();
      g.fillRect(0, 0, 240, 260); // black
      method(xs, "SetGraphics", SDKGraphics.class).invoke(null, g);
      method(xs, "DrawFrame", int.class, int.class, int.class, int.class).invoke(sprite, frame, 0, 0, 0);
      int[] px = new int[2];
      img.getRGB(px, 0, 1, 3, 129, 1, 1);
      img.getRGB(px, 1, 1, 236, 255, 1, 1);
      assertEquals(0x0484E4, px[0] & 0xFFFFFF);
      assertEquals(frame == 0 ? 0x0484E4 : 0, px[1] & 0xFFFFFF);
    }
  }

  /**
   * String chunks are opened through "".getClass(), which finds MIDlet resources only in
   * MicroEmulator's MIDlet class loader, so Text runs there as the game does.
   */
  @Test
  public void stringReadMeasuredAndFilled() throws Throwable {
    MIDletClassLoaderConfig conf = new MIDletClassLoaderConfig();
    conf.setDelegationType("delegating");
    MIDletClassLoader cl = new MIDletClassLoader(getClass().getClassLoader());
    cl.configure(conf, true);
    for (String c : new String[] {"Injected", "app.util.MIDletThread", "app.util.MIDletTimer",
        "app.util.MIDletTimerTask"}) cl.disableClassPreporcessing("org.microemu." + c);
    cl.addClassURL(GameImpl.class.getName());
    cl.addClassURL(Text.class.getName());
    MIDletResourceLoader.classLoader = cl;
    try {
      cl.loadClass(Text.class.getName()).getMethod("run").invoke(null);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  public static class Text {
    public static void run() throws Exception {
      J2MEApp.mFrameworkGlobals = new FrameworkGlobals();
      new SDKMIDlet();
      new GameApp();
      byte[] hdr = new byte[1024]; // as GameImpl.InitText
      Text.class.getResourceAsStream("/hdr").read(hdr);
      assertEquals(2, SDKUtils.loadTextHeader(hdr));
      for (int c = 1; c <= 3; c++) SDKUtils.loadStringsChunk(c);
      assertEquals("English", SDKUtils.getHeaderString(0, 2, null).toString());
      assertEquals("Francais", SDKUtils.getHeaderString(1, 2, null).toString());
      assertEquals("TXTID_ADD_DUMMIES", SDKUtils.getString(6, null).toString()); // first of chunk 1
      assertEquals("MG_BUY", SDKUtils.getString(371, null).toString()); // last of chunk 3
      SDKString team = SDKUtils.getString(113, null);
      assertEquals("TXTID_TEAM", team.toString());

      SDKUtils.setFont(SDKUtils.loadFont(SDKInputStream.loadImageObject(6),
          SDKInputStream.loadResourceAsByteArray(5)));
      assertEquals(8 * 10, SDKUtils.getStringSize(team));
      assertEquals(12 + 3, SDKUtils.getLineSize());

      // the victory title of a hot-seat game (GameImpl): "<title> \0" with "<team> 2"
      SDKString fill = new SDKString(64, team.getEncoding());
      fill.append(team);
      fill.append(" 2");
      String title = SDKUtils.getString(47, null).toString();
      assertTrue(title.endsWith(" \\0"));
      assertEquals(title.substring(0, title.length() - 2) + "TXTID_TEAM 2",
          SDKUtils.getString(47, null).replaceFirst(fill).toString());
    }
  }
}
