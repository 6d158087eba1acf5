/*
 * JUnit tests that run the qcubes sketch headlessly. Each test builds a fresh Sketch, whose
 * millis() returns a field the test sets and whose exit() only records the call. The tests run
 * setup() and draw() frames, or call Box.update directly, and then check the boxes list, the
 * song's gain and playback, colour changes and the quit time.
 */
import java.util.ArrayList;

import org.junit.Test;
import static org.junit.Assert.*;

import processing.awt.PGraphicsJava2D;
import processing.core.PSurfaceNone;

public class qcubesTest {

  /** The sketch as it runs, drawn headless on Java2D at 1280x720, its clock and exit() watched. */
  static class Sketch extends qcubes {
    /**
     * Milliseconds that millis() reports; tests set it before draw() to step time.
     */
    int now;
    boolean exited;
    Sketch() {
      g = new PGraphicsJava2D();
      g.setParent(this);
      g.setSize(1280, 720);
      g.beginDraw();
      width = 1280;
      height = 720;
      surface = new PSurfaceNone(g);
      sketchPath(); // set, as PApplet.main sets it, to the working directory
    }
    public int millis() { return now; }
    public void exit() { exited = true; }
  }

  @Test
  public void cubesMoveBounceAndChangeColour() {
    Sketch s = new Sketch();
    s.setup();
    assertEquals(24, s.laatikot.size());
    assertEquals(210, s.laatikot.get(0).x, 0);
    assertEquals(140, s.laatikot.get(0).y, 0);
    assertEquals(90, s.laatikot.get(11).y, 0);
    boolean recoloured = false;
    for (int frame = 0; frame < 600; frame++) {
      // At 16 ms per frame, 600 frames reach 9584 ms, far below the 48000 ms quit point, so exited
      // must stay false.
      s.now = frame * 16;
      s.draw();
      for (qcubes.Box b : s.laatikot) {
        assertTrue(b.x > 0 && b.x < s.width && b.y > 0 && b.y < s.height);
        recoloured |= b.r != 0;
      }
    }
    assertTrue(recoloured);
    qcubes.Box last = s.laatikot.get(23);
    // The fill colour left after the last frame must be the colour of the last box in the list.
    assertEquals(s.color(last.r, last.g, last.b), s.g.fillColor);
    assertFalse(s.exited);
  }

  @Test
  public void songLoadsAndPlaysAtMinus20dB() {
    Sketch s = new Sketch();
    s.setup();
    assertNotNull(s.biisi);
    assertEquals(-20, s.biisi.getGain(), 0.01);
    s.draw();
    assertTrue(s.biisi.isPlaying());
  }

  @Test
  public void quitsAfter48Seconds() {
    Sketch s = new Sketch();
    s.setup();
    // 47999 and 48000 bracket the quit boundary, so exit() must come exactly at 48000.
    s.now = 47999;
    s.draw();
    assertFalse(s.exited);
    s.now = 48000;
    s.draw();
    assertTrue(s.exited);
  }

  @Test
  public void wallBouncesStepTheColours() {
    Sketch s = new Sketch();
    qcubes.Box b = s.new Box(600, 41);
    // Expected colours after each successive bounce; the last two entries are equal.
    int[][] colours = {{200, 40, 35}, {190, 80, 40}, {100, 200, 100}, {85, 45, 160}, {0, 100, 100}, {0, 100, 100}};
    for (int[] c : colours) {
      // Each placement puts the box 41 px from the top or bottom edge it is heading toward.
      b.y = b.ydir < 0 ? 41 : 679;
      b.update(0);
      assertArrayEquals(c, new int[] {b.r, b.g, b.b});
    }
    assertEquals(0, b.count);
    // 1239 is 41 px from the 1280 right edge, so with y at 41 the box is in a corner.
    b.x = 1239;
    b.y = 41;
    b.update(0);
    assertEquals(2, b.count);
    assertEquals(-1, b.xdir);
    assertArrayEquals(colours[1], new int[] {b.r, b.g, b.b});
  }

  @Test
  public void boxesThatMeetTurnBack() {
    Sketch s = new Sketch();
    s.setup();
    s.laatikot = new ArrayList<qcubes.Box>();
    s.laatikot.add(s.new Box(400, 400));
    // Box 1 starts 29 px right of and 25 px above box 0 and is set moving toward it; box 2 is
    // farther away and keeps its direction.
    s.laatikot.add(s.new Box(429, 375));
    s.laatikot.add(s.new Box(300, 300));
    s.laatikot.get(1).xdir = -1;
    s.laatikot.get(1).ydir = 1;
    for (int frame = 0; frame < 10; frame++) s.draw();
    assertEquals(-1, s.laatikot.get(0).xdir);
    assertEquals(1, s.laatikot.get(0).ydir);
    assertEquals(1, s.laatikot.get(1).xdir);
    assertEquals(1, s.laatikot.get(2).xdir);
  }
}
