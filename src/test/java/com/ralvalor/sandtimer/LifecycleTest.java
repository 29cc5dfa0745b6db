/*
 * Checks how timer state outlives the activity: turning the device over, replacing the activity,
 * pausing it with a timer running, and the stay-awake setting. started waits for the main screen
 * and starts timer 0 with a touch on the centre. left gives timer 0's remaining ms from its stored
 * start and remainder. Robolectric's sensor, alarm, notification and media shadows play the
 * device, and the main looper's clock is advanced so that delayed work runs.
 */
package com.ralvalor.sandtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/** What happens to the timers as the app is turned over, left, closed and started again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifecycleTest {

	@After
	public void close() {
		AppRunner.closeAll();
	}

	final Context context = RuntimeEnvironment.getApplication();

	static MainActivity started(ActivityController<? extends Activity> controller) throws Exception {
		MainActivity app = (MainActivity) controller.get();
		AppRunner.mainScreen(app);
		// A touch-down on the centre of the big glass starts the shown timer, which is 0 on a
		// fresh launch.
		AppRunner.touch(app, MotionEvent.ACTION_DOWN, app.CenterX, app.CenterY);
		assertTrue(app.TStarted[0]);
		return app;
	}

	static long left(MainActivity app) {
		// The stored remainder less the real time since StartTimes[0]. This holds only while the
		// timer runs, not while it is paused.
		return app.StopRemTimes[0] - (System.currentTimeMillis() - app.StartTimes[0]);
	}

	@Test
	public void turningOverWindsTheTimerBack() throws Exception {
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		MainActivity app = started(AppRunner.launch());
		AppRunner.run(1000);

		// held upright nothing changes; upside down the sand runs back up
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 9.81f, 0}).build());
		AppRunner.run(300);
		// With the default one-minute timer, about 1.3 s of running leaves under 59000 ms. Half a
		// second upside down must then lift the remainder past 59800 ms.
		assertTrue(left(app) < 59000);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, -9.81f, 0}).build());
		AppRunner.run(500);
		assertTrue(left(app) > 59800);
	}

	@Test
	public void aNewActivityFindsTheTimersAsTheyWere() throws Exception {
		ActivityController<? extends Activity> first = AppRunner.launch();
		MainActivity app = started(first);
		app.TimerNames[2] = "Tea";
		app.CountDownBeep = false;
		// Pausing and stopping the first activity is expected to store the state that the next
		// launch reads.
		first.pause().stop();

		MainActivity again = (MainActivity) AppRunner.launch().get();
		assertTrue(again.TStarted[0]);
		// The same StartTimes value means the second activity goes on counting from the original
		// start.
		assertEquals(app.StartTimes[0], again.StartTimes[0]);
		assertEquals("Tea", again.TimerNames[2]);
		assertFalse(again.CountDownBeep);
		AppRunner.mainScreen(again);
		AppRunner.run(1100);
		AppRunner.frames(again, 1);
		// Over a second of the minute has gone by now, so the shown seconds are 58 or fewer.
		assertTrue(again.DT_min.equals("00") && Integer.parseInt(again.DT_sec) <= 58);
	}

	@Test
	public void aClosedAppNotifiesAndOpensTheAlarmScreen() throws Exception {
		ActivityController<? extends Activity> controller = AppRunner.launch();
		MainActivity app = started(controller);
		// Sound index 3 is the banjo resource counted at the end.
		app.AlarmSound[0] = 3;
		controller.pause();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// Pausing with a timer running is expected to schedule an alarm within 500 ms of when
		// timer 0 would finish.
		assertEquals(System.currentTimeMillis() + left(app), alarm.triggerAtTime, 500);
		// A minute of main-looper time lets the app's delayed work run, after which a notification
		// for timer 1 must exist.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		Notification note = shadowOf(app.nm).getAllNotifications().get(0);
		assertEquals("Sand Timer", note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Timer 1 - Times up!", note.extras.getString(Notification.EXTRA_TEXT));

		// Firing the alarm's PendingIntent is expected to start ShowAlarm.
		alarm.operation.send();
		AppRunner.idle();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ShowAlarm.class.getName(), open.getComponent().getClassName());
		// ShadowMediaPlayer needs media info for a data source before it can prepare; here every
		// source gets a 500 ms duration.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShowAlarm shown = Robolectric.buildActivity(ShowAlarm.class, open).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Timer 1 has finished!", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.idle();
		assertTrue(shown.isFinishing());

		// the same alarm again, timed now that the first has loaded the screen's classes
		shown = Robolectric.buildActivity(ShowAlarm.class, open).setup().get();
		AppRunner.run(2000);
		int plays = shadowOf(shown.sp).getResourcePlaybacks(R.raw.banjo).size();
		// Over 2 s of real time the banjo plays 3 to 6 times, and the sounding flag is off
		// afterwards.
		assertTrue("plays " + plays, plays >= 3 && plays <= 6);
		assertFalse(shown.AlarmSounding0);
	}

	@Test
	public void comingBackFirstCancelsTheClosedAppAlarms() throws Exception {
		ActivityController<? extends Activity> controller = AppRunner.launch();
		MainActivity app = started(controller);
		// Resuming straight after pausing must cancel the scheduled alarm and keep the
		// notification from appearing.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(shadowOf(app.nm).getAllNotifications().isEmpty());
		assertTrue(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
	}

	@Test
	public void theScreenStaysAwakeOnlyWithTheSetting() throws Exception {
		int awake = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		Activity app = AppRunner.launch().get();
		assertEquals(awake, app.getWindow().getAttributes().flags & awake);
		// The next launch reads the stayAwake key from the prefs file.
		context.getSharedPreferences("prefs", 0).edit().putBoolean("stayAwake", false).commit();
		app = AppRunner.launch().get();
		assertEquals(0, app.getWindow().getAttributes().flags & awake);
	}
}
