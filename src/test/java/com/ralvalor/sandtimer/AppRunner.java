package com.ralvalor.sandtimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as the launcher does and lets it run on the display stand-in. */
class AppRunner {

	/**
	 * Holds every controller launched since the last closeAll, so a test that launches more than
	 * one activity still gets each paused afterwards.
	 */
	private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

	/** Launches the activity that the package manager resolves for the app's launch intent. */
	static ActivityController<? extends Activity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch intent names the activity class. Without a launcher activity in the manifest
		// the intent is null and this throws.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
		launched.add(controller);
		return controller;
	}

	/** Pauses each launched activity that is still resumed, which ends its drawing thread. */
	static void closeAll() {
		// Every launched activity must be a MainActivity or the cast fails. Only those with
		// ResumeDone still set are paused, so ones the test already paused are left as they are.
		for (ActivityController<? extends Activity> controller : launched)
			if (((MainActivity) controller.get()).ResumeDone)
				controller.pause();
		launched.clear();
	}

	/** Waits, running the main thread's queue, until the drawing thread has posted a main screen frame. */
	static Bitmap mainScreen(MainActivity app) throws InterruptedException {
		// Twenty seconds of real time in all, covering both waits below.
		long deadline = System.currentTimeMillis() + 20000;
		while (!app.Graphicsloaded)
			step(deadline);
		long loaded = System.currentTimeMillis();
		// lasttime is compared with wall-clock milliseconds, so this waits for a frame stamped
		// after the graphics had loaded.
		while (app.lasttime <= loaded)
			step(deadline);
		frames(app, 1);
		return ShadowDisplaySurface.lastFrame();
	}

	/** Lets the drawing thread finish n more frames, running the main thread's queue meanwhile. */
	static void frames(MainActivity app, int n) throws InterruptedException {
		// One deadline covers all n frames together; n of 0 returns at once.
		long deadline = System.currentTimeMillis() + 20000;
		for (int i = 0; i < n; i++) {
			long last = app.lasttime;
			while (app.lasttime == last)
				step(deadline);
		}
	}

	/** Runs the main thread's queue for ms of real time, as the drawing thread goes on. */
	static void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end)
			step(end + 1000);
	}

	/** A finger put down at (x, y) on the app's surface view and lifted again. */
	static void tap(MainActivity app, float x, float y) {
		touch(app, MotionEvent.ACTION_DOWN, x, y);
		touch(app, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Goes straight to the surface view. Down time and event time are both now, so a move or up is
	 * not tied to an earlier down.
	 */
	static void touch(MainActivity app, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		app.ourSWSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Runs what is queued on the main thread, as it would run after a click. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Throws once the deadline has passed. Each call gives the drawing thread about 5 ms of real
	 * time.
	 */
	private static void step(long deadline) throws InterruptedException {
		if (System.currentTimeMillis() > deadline)
			throw new AssertionError("the app stopped drawing");
		long before = System.currentTimeMillis();
		Thread.sleep(5);
		// the main thread's clock keeps pace, so its delayed runnables come due
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - before));
	}
}
