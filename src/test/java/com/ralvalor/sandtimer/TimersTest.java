/*
 * Exercises the main screen's timers by sending touches to the surface view and reading the
 * activity's fields, digit strings, played sounds and drawn frames. Each test starts on a freshly
 * drawn main screen. row and button aim at a small timer's row and at the big glass's centre, and
 * left gives a timer's remaining ms. Frames are compared by counting sand-coloured pixels.
 */
package com.ralvalor.sandtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The main screen's timers, driven by touches on the running app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimersTest {

	MainActivity app;

	@Before
	public void start() throws Exception {
		app = (MainActivity) AppRunner.launch().get();
		AppRunner.mainScreen(app);
	}

	@After
	public void close() {
		AppRunner.closeAll();
	}

	void row(int n) {
		// Rows start at DISPLAY_Height / 17 and are SmallTimer_Height tall, and n + 0.5 aims at
		// the middle: row 2 sits 2.5 row heights below that start.
		AppRunner.touch(app, MotionEvent.ACTION_DOWN, app.SelectT_Width / 2, app.DISPLAY_Height / 17 + app.SmallTimer_Height * (n + 0.5f));
	}

	void button() {
		AppRunner.touch(app, MotionEvent.ACTION_DOWN, app.CenterX, app.CenterY);
	}

	long left(int t) {
		// A paused timer keeps its remainder frozen in StopRemTimes; a running one also loses the
		// real time since StartTimes.
		return app.TPaused[t] ? app.StopRemTimes[t] : app.StopRemTimes[t] - (System.currentTimeMillis() - app.StartTimes[t]);
	}

	int sand(Bitmap screen, float top, float height) {
		return MainScreenTest.count(screen, app.SandT_Left, top, app.SandT_Left + app.SandT_Width, top + height);
	}

	@Test
	public void selectShowsTheTouchedTimer() throws Exception {
		row(2);
		assertEquals(2, app.CurrentT);
		// Two frames ensure that a frame drawn after the touch has set DT_min; timer 2's default
		// is five minutes.
		AppRunner.frames(app, 2);
		assertEquals("05", app.DT_min);
	}

	@Test
	public void startRunsTheSandDown() throws Exception {
		app.ResetTimes[0] = 4000;
		// A new frame is taken after the change, so the full glass reflects the 4 s timer.
		Bitmap full = AppRunner.mainScreen(app);
		button();
		assertTrue(app.TStarted[0]);
		AppRunner.run(2000);
		AppRunner.frames(app, 1);
		Bitmap half = ShadowDisplaySurface.lastFrame();
		assertTrue(Integer.parseInt(app.DT_sec) <= 2 && !app.TimesUp);
		// Halfway through, the upper bulb holds fewer sand pixels than at the start and the lower
		// bulb more.
		assertTrue(sand(half, app.SandUpperTop, app.SandUpperHeight) < sand(full, app.SandUpperTop, app.SandUpperHeight));
		assertTrue(sand(half, app.SandLowerTop, app.SandLowerHeight) > sand(full, app.SandLowerTop, app.SandLowerHeight));
	}

	@Test
	public void pauseContinueAndReset() throws Exception {
		button();
		AppRunner.run(300);
		// A touch a tenth of the way down the glass pauses the running timer.
		AppRunner.touch(app, MotionEvent.ACTION_DOWN, app.CenterX, app.SandT_Top + app.SandT_Height * 0.1f);
		assertTrue(app.TPaused[0]);
		long kept = app.StopRemTimes[0];
		assertTrue(kept < 60000 && kept > 59000);
		AppRunner.run(300);
		// While the timer is paused, left returns StopRemTimes unchanged, so the values are
		// exactly equal.
		assertEquals(kept, left(0));

		button();
		assertFalse(app.TPaused[0]);
		AppRunner.run(300);
		assertTrue(left(0) < kept - 200);

		AppRunner.touch(app, MotionEvent.ACTION_DOWN, app.CenterX, app.SandT_Top + app.SandT_Height * 0.1f);
		AppRunner.run(500);
		// Reset is touched while the timer is paused; the digits return to timer 0's one-minute
		// reset time.
		AppRunner.touch(app, MotionEvent.ACTION_DOWN, app.Reset_Left + app.Reset_Width / 2, app.Reset_Top + app.Reset_Height / 2);
		assertFalse(app.TStarted[0]);
		AppRunner.frames(app, 2);
		assertEquals("01", app.DT_min);
		assertEquals("00", app.DT_sec);
	}

	@Test
	public void digitsOverlaySetsOneFieldAndIsRefusedWhileRunning() throws Exception {
		app.ResetTimes[0] = 3600000 + 60000 + 30000;
		float y = app.CountT_Top + app.CountT_Height / 2;
		AppRunner.touch(app, MotionEvent.ACTION_DOWN, app.DT_min_Center, y);
		assertTrue(app.OLmin_Open);
		while (app.OLmin_PC < 100)
			AppRunner.frames(app, 1);
		// minute 7: second row of six, second column; the hour and the seconds stay
		float top = app.CountT_Top - app.OLmin_PC * app.OL_pixelsperrow * 0.11f;
		// At OLmin_PC 100 the overlay top is 11 row heights above CountT_Top. Adding 2.5 rows
		// reaches the middle of its third row, and 2/7 of the width falls in the second column.
		AppRunner.touch(app, MotionEvent.ACTION_MOVE, app.CountT_Left + app.CountT_Width * 2 / 7, top + 2.5f * app.OL_pixelsperrow);
		assertEquals(3600000 + 7 * 60000 + 30000, app.ResetTimes[0]);

		AppRunner.touch(app, MotionEvent.ACTION_UP, app.CenterX, app.SandT_Top);
		// The touch-up ends the overlay drag, and the button then starts timer 0, so the next
		// digit touch falls on a running timer.
		button();
		shadowOf(app.sp).clearPlayed();
		AppRunner.touch(app, MotionEvent.ACTION_DOWN, app.DT_sec_Center, y);
		assertFalse(app.OLsec_Open);
		assertTrue(shadowOf(app.sp).wasResourcePlayed(R.raw.clickdown));
		assertFalse(shadowOf(app.sp).wasResourcePlayed(R.raw.clcik));
	}

	@Test
	public void expiryRaisesTheAlarm() throws Exception {
		app.ResetTimes[0] = 3000;
		app.AlarmLength = 1000;
		button();
		shadowOf(app.sp).clearPlayed();
		// 3.3 s covers the 3 s timer with some room for drawing.
		AppRunner.run(3300);
		AppRunner.frames(app, 1);
		assertTrue(app.TimesUp);
		assertTrue(app.AlarmSounding0);
		// one beep in each of the last three seconds
		assertEquals(3, shadowOf(app.sp).getResourcePlaybacks(R.raw.cgc).size());
		AppRunner.run(1500);
		int plays = shadowOf(app.sp).getResourcePlaybacks(R.raw.vibes).size();
		assertTrue("plays " + plays, plays >= 4 && plays <= 6);
		assertFalse(app.AlarmSounding0);
		assertTrue(app.getDigitalStringOR(left(0)).startsWith("0:00:0"));
	}

	@Test
	public void alarmsFlashTheirRowAndATouchSilencesThem() throws Exception {
		app.ResetTimes[0] = 1000;
		app.ResetTimes[1] = 1000;
		row(1);
		button();
		// Timer 1 is started first, then timer 0 is selected and started, so both run and 0 is the
		// one shown.
		row(0);
		button();
		AppRunner.run(1300);
		assertTrue(app.AlarmSounding0 && app.AlarmSounding1);
		// the row of the timer that is not shown pulses
		Set<Integer> shades = new HashSet<>();
		for (int i = 0; i < 6; i++) {
			AppRunner.run(100);
			AppRunner.frames(app, 1);
			// x = 2 and 0.2 of a row height into row 1 sample timer 1's row. Six frames 100 ms
			// apart must show at least three shades.
			shades.add(ShadowDisplaySurface.lastFrame().getPixel(2, (int) (app.DISPLAY_Height / 17 + app.SmallTimer_Height * 1.2f)));
		}
		assertTrue(shades.size() >= 3);

		// the main area silences the shown timer, a row its own timer
		AppRunner.touch(app, MotionEvent.ACTION_DOWN, app.CenterX, app.SandT_Top + app.SandT_Height * 0.1f);
		assertFalse(app.AlarmSounding0);
		assertTrue(app.AlarmSounding1);
		row(1);
		assertFalse(app.AlarmSounding1);
		// Touching a sounding row silences it without selecting it.
		assertEquals(0, app.CurrentT);
	}
}
