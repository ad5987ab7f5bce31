/*
 * Tests the wallpaper engine as the service builds it, reaching private fields by reflection. They
 * cover background scaling, spawn intervals, frames that spawn, move, draw and remove strips,
 * balls and dust, and the ball list's lock. Further tests cover pausing and thread replacement on
 * visibility and surface changes, touch pushes and scroll panning. Each test sets the static
 * Settings fields it depends on before building the engine, and the tests expect the engine to
 * reread them when its visibility changes.
 */
package com.ZenriVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The engine as the service creates it; the screen is Robolectric's 320x470. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private static final int W = 320, H = 470;
	/**
	 * Pixel colors the assertions look for: BG2 in the background chosen by back "1", and LINE1 in
	 * a drawn strip.
	 */
	private static final int BG2 = 0xFF103820, LINE1 = 0xFF40E0F0;

	/**
	 * A blank 40 by 40 image for test strips and balls; a Strips made from it starts at x = -40.
	 */
	private final Bitmap sprite = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);

	private ICSservice.ICSengine engine() {
		return (ICSservice.ICSengine) Robolectric.setupService(ICSservice.class).onCreateEngine();
	}

	/**
	 * The cast to Long fails if the named field holds another type.
	 */
	private long field(String name, ICSservice.ICSengine engine) {
		return ReflectionHelpers.<Long>getField(engine, name);
	}

	@Test
	public void engineScalesTheChosenBackgroundToTheScreen() {
		Settings.back = "1";
		Settings.scroll = true;
		ICSservice.ICSengine engine = engine();
		Bitmap background = ReflectionHelpers.getField(engine, "backgroundBitmap");
		// With scroll on, the background is expected at twice the screen width so it can pan:
		// "640x470".
		assertEquals(2 * W + "x" + H, background.getWidth() + "x" + background.getHeight());
		// Sampled at x = W, the middle of the double-width image.
		assertEquals(BG2, background.getPixel(W, H / 2));

		Settings.scroll = false;
		// Hiding is expected to rebuild the background from the current settings, here 320x470
		// with scroll off.
		engine.onVisibilityChanged(false);
		background = ReflectionHelpers.getField(engine, "backgroundBitmap");
		assertEquals(W + "x" + H, background.getWidth() + "x" + background.getHeight());
	}

	@Test
	public void spawnIntervalsFollowTheSettings() {
		Settings.stripDensity = "medium";
		Settings.stripSpeed = "low";
		Settings.ballSpeed = "medium";
		Settings.ballDensity = "high";
		Settings.ballSize = "small";
		ICSservice.ICSengine engine = engine();
		assertEquals(6500, field("stripInterval", engine));
		assertEquals(70, field("ballInterval", engine));

		Settings.stripDensity = "high";
		Settings.stripSpeed = "high";
		Settings.ballSpeed = "low";
		Settings.ballDensity = "low";
		Settings.ballSize = "large";
		engine.onVisibilityChanged(false);
		// After hiding, the intervals follow the new settings: 6500 becomes 1500 and 70 becomes
		// 560.
		assertEquals(1500, field("stripInterval", engine));
		assertEquals(560, field("ballInterval", engine));
	}

	@Test
	public void runningFramesSpawnMoveAndDrawStripsBallsAndDust() throws Exception {
		Settings.back = "0";
		Settings.strips = Settings.ball = Settings.dust = true;
		Settings.stripDensity = Settings.stripSpeed = "high";
		Settings.ballSpeed = Settings.ballDensity = "high";
		Settings.ballDirection = "L2R";
		ICSservice.ICSengine engine = engine();
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		// No real surface here: the test draws the frames, as the screen would show them.
		Bitmap frame = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		long end = System.currentTimeMillis() + 5000;
		// Draws until the first strip spawns, for at most 5 s, so a slow spawn fails the check
		// below instead of looping forever.
		while (engine.stripsList.isEmpty() && System.currentTimeMillis() < end) {
			engine.doDraw(new Canvas(frame));
			Thread.sleep(50);
		}
		// Gives the thread time to move the new strip in from its start one width left of the
		// screen before the last frame.
		Thread.sleep(100);
		engine.doDraw(new Canvas(frame));
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());

		assertFalse(engine.stripsList.isEmpty());
		assertFalse(ReflectionHelpers.<List<?>>getField(engine, "ballsList").isEmpty());
		assertFalse(ReflectionHelpers.<List<?>>getField(engine, "dustList").isEmpty());
		int[] pixels = new int[W * H];
		frame.getPixels(pixels, 0, W, 0, 0, W, H);
		// A LINE1 pixel shows that a strip was drawn after moving on screen.
		assertTrue("a moved strip is drawn", Arrays.stream(pixels).anyMatch(p -> p == LINE1));
	}

	@Test
	public void drawingRemovesWhatIsPastTheBorderOnly() throws Exception {
		Settings.strips = Settings.ball = Settings.dust = true;
		Settings.ballDirection = "random";
		ICSservice.ICSengine engine = engine();
		List<Balls> balls = ReflectionHelpers.getField(engine, "ballsList");
		List<Dust> dust = ReflectionHelpers.getField(engine, "dustList");
		Strips gone = new Strips(sprite), atEdge = new Strips(sprite);
		// At 1 px per ms, gone moves from x = -40 to 321, past a 320-px screen, so checkBorder is
		// true. atEdge stops at 320, where x > screenWidth is false, so it stays.
		gone.animate(1, W + 41);
		atEdge.animate(1, W + 40);
		engine.stripsList.addAll(Arrays.asList(gone, atEdge));
		Balls flown = new Balls(sprite, 0.6f, 0.8f, 1f), entering = new Balls(sprite, 0.6f, 0.8f, 1f);
		// flown is moved for 100000 ms so it ends past the border; entering is not moved.
		flown.animate(100000);
		balls.addAll(Arrays.asList(flown, entering));
		engine.addDust();
		// The test expects the dust added here to be gone from the list by the next draw.
		Thread.sleep(450);

		engine.doDraw(new Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888)));
		// Only the items past their border are removed, and the others keep their order.
		assertEquals(Arrays.asList(atEdge), engine.stripsList);
		assertEquals(Arrays.asList(entering), balls);
		assertTrue(dust.isEmpty());
	}

	@Test
	public void spawningAndClearingBallsWaitForTheBallListsLock() throws Exception {
		ICSservice.ICSengine engine = engine();
		List<Balls> balls = ReflectionHelpers.getField(engine, "ballsList");
		// Waits past one ball interval, so addBalls is due to add a ball at once.
		Thread.sleep(field("ballInterval", engine) + 50);
		Thread spawner = new Thread(engine::addBalls);
		Thread shower = new Thread(() -> engine.onVisibilityChanged(true));
		// Holding the list's monitor, as drawing does, must block addBalls. join(300) returns
		// after 300 ms even if the thread is still blocked.
		synchronized (balls) {
			spawner.start();
			spawner.join(300);
			assertTrue("not added while the drawing holds the list", balls.isEmpty());
		}
		spawner.join();
		synchronized (balls) {
			// Showing the wallpaper is expected to clear the balls, and it must also wait for the
			// lock.
			shower.start();
			shower.join(300);
			assertEquals("not cleared while the drawing holds the list", 1, balls.size());
		}
		shower.join();
		assertTrue(balls.isEmpty());
	}

	@Test
	public void hidingPausesShowingResumesAndANewSurfaceGetsANewThread() throws Exception {
		Settings.stripDensity = "low";
		Settings.stripSpeed = "medium";
		ICSservice.ICSengine engine = engine();
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		ViewThread first = ReflectionHelpers.getField(engine, "thread");
		engine.onVisibilityChanged(false);
		Thread.sleep(200);
		// A paused ViewThread sits in wait(), so its state is WAITING.
		assertEquals(Thread.State.WAITING, first.getState());

		engine.stripsList.add(new Strips(sprite));
		Settings.stripDensity = "high";
		// Showing is expected to resume the thread, clear the strips and recompute the interval:
		// high density at medium speed gives 2500.
		engine.onVisibilityChanged(true);
		assertTrue(engine.stripsList.isEmpty());
		assertEquals(2500, field("stripInterval", engine));
		Thread.sleep(200);
		// Once resumed, the thread is running or in its 20 ms sleep (TIMED_WAITING), not WAITING.
		assertNotEquals(Thread.State.WAITING, first.getState());

		engine.onVisibilityChanged(false);
		// Destroying the surface is expected to stop and join the thread even while it is paused;
		// stopThread's notifyAll wakes the wait, so join returns.
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		assertFalse(first.isAlive());
		// A new surface needs a new ViewThread, because a finished Java Thread cannot be started
		// again.
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		ViewThread second = ReflectionHelpers.getField(engine, "thread");
		assertNotSame(first, second);
		assertTrue(second.isAlive());
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
	}

	private MotionEvent touch(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void aTouchPushesNearbyBallsOncePerPress() {
		Settings.touch = true;
		Settings.ballDirection = "L2R";
		ICSservice.ICSengine engine = engine();
		Balls ball = new Balls(sprite, 0.6f, 0.8f, 1f);
		ReflectionHelpers.<List<Balls>>getField(engine, "ballsList").add(ball);
		float x = ReflectionHelpers.<Float>getField(ball, "x");
		float y = ReflectionHelpers.<Float>getField(ball, "y");
		float pushed = ball.ballXSpeed + 0.4f;

		engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		// A second DOWN without an UP in between must not push again.
		engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		assertEquals(pushed, ball.ballXSpeed, 1e-4);
		engine.onTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
		// A press W / 4 = 80 px from the ball is expected to be too far away to push.
		engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x + W / 4, y));
		assertEquals("too far", pushed, ball.ballXSpeed, 1e-4);
		engine.onTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
		Settings.touch = false;
		engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		assertEquals("touch off", pushed, ball.ballXSpeed, 1e-4);
	}

	@Test
	public void scrollingPansTheDoubleWidthBackground() {
		Settings.scroll = true;
		Settings.dust = Settings.strips = false;
		ICSservice.ICSengine engine = engine();
		Bitmap frame = Bitmap.createBitmap(2 * W, H, Bitmap.Config.ARGB_8888);
		// With xPixels -160, the 640-px background is drawn shifted 160 px left, so it covers
		// columns 0 to 479 of the 640-px frame.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -W / 2, 0);
		engine.doDraw(new Canvas(frame));
		assertNotEquals(0, frame.getPixel(2 * W - W / 2 - 1, 0));
		// Column 480 is past the shifted background, so it stays transparent.
		assertEquals("panned off", 0, frame.getPixel(2 * W - W / 2, 0));
	}
}
