package ca.lanredex.flight;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The event queue between the MIDP callbacks (J2MEScene) and the main loop (ProcessEvents). */
public class J2MEAppEventTest {
  private final StringBuilder log = new StringBuilder();
  private J2MEApp app;
  private J2MEScene scene;
  private FlApplication game;

  @Before
  public void setUp() {
    Midp.boot();
    app = new J2MEApp();
    VideoMode vm = new VideoMode(240, 260, 16);
    DisplayManager.Initialize(vm, vm);
    game = J2MEApp.mApplication = new FlApplication() {
      public void OnKeyDown(int key) { log.append('d').append(key).append(' '); }
      public void OnKeyUp(int key) { log.append('u').append(key).append(' '); }
      public void OnKeyRepeat(int key) {}
      public void OnTime(int time, int timeDelta) {}
      public void OnExit() {}
    };
    game.SetMultiKeyPress(); // as GameApp does
    scene = J2MEApp.mScene = new J2MEScene();
  }

  /**
   * Negative MIDP codes survive the split into 16-bit halves. A press is refused from 5 queued
   * events on, any other key event from 6 on (the last two slots are for pause and resume).
   */
  @Test
  public void keysComeOutAsQueuedUpToTheLimits() {
    scene.keyPressed(-2);  // DOWN: game key 2
    scene.keyReleased(-2);
    scene.keyPressed(-8);  // CLEAR: game key 10
    scene.keyPressed(-1);  // UP: game key 1
    scene.keyPressed(-3);  // LEFT: game key 3; 5 queued
    scene.keyPressed(-4);  // refused
    scene.keyReleased(-4); // 6 queued; RIGHT is not down, so no key-up
    scene.keyReleased(-3); // refused: LEFT stays down
    app.ProcessEvents();
    assertEquals("d2 u2 d10 d1 d3 ", log.toString());
  }

  /** A pause empties the queue, mutes and shuts the queue until a resume, which restores the mute state. */
  @Test
  public void pauseDropsEventsUntilResume() {
    scene.keyPressed(-2);
    app.AddEvent(J2MEApp.EVT_PAUSE);
    assertTrue(SoundManager.Get().IsMuted());
    scene.keyPressed(-8); // dropped: pause in queue
    app.ProcessEvents();
    assertTrue(game.GetIsSuspended());
    scene.keyPressed(-8); // dropped: paused
    app.AddEvent(J2MEApp.EVT_RESUME);
    scene.keyPressed(-8); // dropped: still paused until the resume is processed
    app.ProcessEvents();
    assertFalse(game.GetIsSuspended());
    assertFalse(SoundManager.Get().IsMuted());
    scene.keyPressed(-1);
    app.ProcessEvents();
    assertEquals("d1 ", log.toString());

    SoundManager.Get().SetMuted(true); // the player's choice survives a pause
    app.AddEvent(J2MEApp.EVT_PAUSE);
    app.AddEvent(J2MEApp.EVT_RESUME);
    app.ProcessEvents();
    assertTrue(SoundManager.Get().IsMuted());
  }
}
