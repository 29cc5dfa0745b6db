/*
 * Drives each dialog through taps on the running app's surface view and checks what OK, Cancel and
 * the dialog's own controls leave in the activity's fields. Every test starts from a freshly
 * launched activity that has drawn its main screen. The helpers fetch whichever AlertDialog
 * Robolectric recorded last. Stored values are checked by launching a second activity and reading
 * what it loaded.
 */
package com.ralvalor.sandtimer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The dialogs that touches on the main view open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {

	MainActivity app;

	@Before
	public void start() throws Exception {
		app = (MainActivity) AppRunner.launch().get();
		// Taps are sent only after mainScreen has seen a frame posted after graphics loaded, so
		// the layout fields they aim with come from a drawn screen.
		AppRunner.mainScreen(app);
	}

	@After
	public void close() {
		// Pauses every launched activity, which ends its drawing thread. This includes the second
		// activities some tests launch just to read stored values.
		AppRunner.closeAll();
	}

	static AlertDialog dialog() {
		// Robolectric keeps the most recently shown dialog, so this returns whatever the last tap
		// or click opened.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// performClick runs the button's listener. idle then runs any main-looper work that the
		// click queued, before the test reads fields.
		AppRunner.idle();
	}

	AlertDialog settings() {
		// DISPLAY_Height / 40 lies above the first small-timer row, which TimersTest.row places at
		// DISPLAY_Height / 17. The test expects a tap in that top strip of the column to open
		// settings.
		AppRunner.tap(app, app.SelectT_Width / 2, app.DISPLAY_Height / 40);
		return dialog();
	}

	AlertDialog fromSettings(int button) {
		// Clicking the settings button opens a further dialog, so dialog() then returns that one
		// instead of settings.
		settings().findViewById(button).performClick();
		return dialog();
	}

	@Test
	public void renameStoresTheTypedNameOnOkOnly() {
		// A tap just inside CountT_Left at half the title height lands on the title and opens the
		// rename dialog for the shown timer 0.
		AppRunner.tap(app, app.CountT_Left + 5, app.Title_Height / 2);
		AlertDialog rename = dialog();
		EditText name = rename.findViewById(R.id.editText1);
		assertEquals("Timer 1", name.getText().toString());
		name.setText("Eggs");
		press(rename, DialogInterface.BUTTON_NEGATIVE);
		// Cancel drops the typed text, so the name stays at its default.
		assertEquals("Timer 1", app.TimerNames[0]);

		AppRunner.tap(app, app.CountT_Left + 5, app.Title_Height / 2);
		rename = dialog();
		((EditText) rename.findViewById(R.id.editText1)).setText("Eggs");
		press(rename, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Eggs", app.TimerNames[0]);
	}

	@Test
	public void infoLoadsThePackagedPageAndLinksToTheStore() throws Exception {
		AppRunner.tap(app, app.Info_Left + app.Info_Width / 2, app.Info_Top + app.Info_Height / 2);
		// The custom view nests a page and then a content group. Content's third child is the
		// WebView, and its first child holds the store button as its own second child.
		ViewGroup page = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
		ViewGroup content = (ViewGroup) ((ViewGroup) page).getChildAt(0);
		WebView web = (WebView) content.getChildAt(2);
		assertEquals("file:///android_asset/index_sandtimer.html", shadowOf(web).getLastLoadedUrl());
		// open throws IOException if index_sandtimer.html is not among the packaged assets, so the
		// loaded URL must point at a real file.
		app.getAssets().open("index_sandtimer.html").close();

		((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
		// getNextStartedActivity returns the recorded intent and removes it, which is why the
		// later check can expect null.
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market", store.getData().getScheme());

		// with no app for the store link, the tap does nothing
		shadowOf(app.getApplication()).checkActivities(true);
		((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
		// With checkActivities on, Robolectric refuses an intent that no activity resolves. Null
		// here means the click neither started an activity nor threw out of the test.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void settingsShowAndStoreTheValues() throws Exception {
		AlertDialog settings = settings();
		CheckBox sound = settings.findViewById(R.id.checkBoxSoundOn);
		CheckBox awake = settings.findViewById(R.id.checkBoxStayAwake);
		assertTrue(sound.isChecked() && awake.isChecked());
		assertTrue(((RadioButton) settings.findViewById(R.id.radioButton1B)).isChecked());

		// sound and keep-awake act at once, before Done
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		sound.performClick();
		assertFalse(app.soundOn);
		awake.performClick();
		assertFalse(app.stayAwake);
		// The flag is checked only after this touch-up has been handled. The test expects the
		// window flag to be cleared by then.
		AppRunner.touch(app, android.view.MotionEvent.ACTION_UP, app.CenterX, app.CenterY);
		assertEquals(0, app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		((CheckBox) settings.findViewById(R.id.checkBoxCountdownBeep)).performClick();
		((CheckBox) settings.findViewById(R.id.checkBoxAlarmIfClosed)).performClick();
		((RadioButton) settings.findViewById(R.id.radioButton1D)).performClick();
		// Done (the positive button) stores the settings, which a fresh activity then reads back.
		press(settings, DialogInterface.BUTTON_POSITIVE);

		MainActivity again = (MainActivity) AppRunner.launch().get();
		// The new activity loads the stored values: all four toggled boxes come back false, and
		// radioButton1D gives an AlarmLength of 60000 ms.
		assertFalse(again.soundOn || again.stayAwake || again.CountDownBeep || again.AlarmifClosed);
		assertTrue(again.UseAccelerometer && again.COLOUREDSAND);
		assertEquals(60000, again.AlarmLength);
	}

	@Test
	public void editTimerNamesShowsRefillsAndStoresOnOkOnly() {
		app.TimerNames[2] = "Tea";
		AlertDialog names = fromSettings(R.id.buttonEditTimerNames);
		EditText third = names.findViewById(R.id.editText3);
		assertEquals("Tea", third.getText().toString());
		((EditText) names.findViewById(R.id.editText8)).setText("Bread");
		press(names, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Timer 8", app.TimerNames[7]);

		names = fromSettings(R.id.buttonEditTimerNames);
		((EditText) names.findViewById(R.id.editText8)).setText("Bread");
		// button1 refills every field with the defaults. Both Tea in field 3 and the typed Bread
		// in field 8 are lost before OK.
		names.findViewById(R.id.button1).performClick();
		assertEquals("Timer 3", ((EditText) names.findViewById(R.id.editText3)).getText().toString());
		((EditText) names.findViewById(R.id.editText1)).setText("Eggs");
		press(names, DialogInterface.BUTTON_POSITIVE);
		// After the refill, only editText1's Eggs differs from the defaults.
		assertArrayEquals(new String[] {"Eggs", "Timer 2", "Timer 3", "Timer 4", "Timer 5", "Timer 6", "Timer 7", "Timer 8"}, app.TimerNames);
	}

	@Test
	public void alarmSoundsShowPreviewAndStoreOnOkOnly() {
		app.AlarmSound[0] = 5;
		AlertDialog sounds = fromSettings(R.id.buttonAlarmSounds);
		// Letters A to H stand for sound indexes 0 to 7. AlarmSound[0] = 5 checks 1F, and timer
		// 8's untouched 0 checks 8A.
		assertTrue(((RadioButton) sounds.findViewById(R.id.radioButton1F)).isChecked());
		assertTrue(((RadioButton) sounds.findViewById(R.id.radioButton8A)).isChecked());

		// Bell for timer 1: its preview plays and the other group clears
		((RadioButton) sounds.findViewById(R.id.radioButton1B)).performClick();
		// A choice plays its sound at once through the activity's SoundPool.
		assertTrue(shadowOf(app.sp).wasResourcePlayed(R.raw.bell));
		assertEquals(-1, ((RadioGroup) sounds.findViewById(R.id.radiogroup1b)).getCheckedRadioButtonId());
		// Tweet for timer 3
		((RadioButton) sounds.findViewById(R.id.radioButton3H)).performClick();
		assertTrue(shadowOf(app.sp).wasResourcePlayed(R.raw.tweet));
		assertEquals(-1, ((RadioGroup) sounds.findViewById(R.id.radiogroup3)).getCheckedRadioButtonId());
		press(sounds, DialogInterface.BUTTON_NEGATIVE);
		// Cancel keeps the array as it was, including the 5 set above.
		assertArrayEquals(new int[] {5, 0, 0, 0, 0, 0, 0, 0}, app.AlarmSound);

		sounds = fromSettings(R.id.buttonAlarmSounds);
		((RadioButton) sounds.findViewById(R.id.radioButton1B)).performClick();
		((RadioButton) sounds.findViewById(R.id.radioButton3H)).performClick();
		press(sounds, DialogInterface.BUTTON_POSITIVE);
		// 1B and 3H store indexes 1 and 7.
		assertArrayEquals(new int[] {1, 0, 7, 0, 0, 0, 0, 0}, app.AlarmSound);
	}

	@Test
	public void resetAllTimersStopsThemAndKeepsTheirSettings() {
		app.TStarted[3] = true;
		app.StopRemTimes[3] = 1234;
		app.TimerNames[3] = "Tea";
		app.ResetTimes[3] = 240000;
		app.AlarmSound[3] = 6;
		press(fromSettings(R.id.buttonResetAllTimers), DialogInterface.BUTTON_NEGATIVE);
		// Cancel leaves the running timer alone.
		assertTrue(app.TStarted[3]);

		press(fromSettings(R.id.buttonResetAllTimers), DialogInterface.BUTTON_POSITIVE);
		assertFalse(app.TStarted[3]);
		assertEquals(0, app.StopRemTimes[3]);
		// Only the run state is cleared; the name, reset time and sound set above survive.
		assertEquals("Tea", app.TimerNames[3]);
		assertEquals(240000, app.ResetTimes[3]);
		assertEquals(6, app.AlarmSound[3]);
	}

	@Test
	public void resetAllDefaultsRestoresAndStoresThem() throws Exception {
		app.UseAccelerometer = false;
		app.AlarmLength = 30000;
		app.ResetTimes[0] = 5000;
		app.TimerNames[1] = "Tea";
		app.AlarmSound[2] = 7;
		app.TStarted[4] = true;
		press(fromSettings(R.id.ResetAllDefaults), DialogInterface.BUTTON_POSITIVE);

		MainActivity again = (MainActivity) AppRunner.launch().get();
		assertTrue(again.UseAccelerometer);
		assertEquals(10000, again.AlarmLength);
		// The reset times run from one minute to one hour in ms. Sound i goes to timer i, and
		// timer 4 is no longer started.
		assertArrayEquals(new long[] {60000, 120000, 300000, 600000, 900000, 1800000, 2700000, 3600000}, again.ResetTimes);
		assertArrayEquals(new String[] {"Timer 1", "Timer 2", "Timer 3", "Timer 4", "Timer 5", "Timer 6", "Timer 7", "Timer 8"}, again.TimerNames);
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7}, again.AlarmSound);
		assertFalse(again.TStarted[4]);
	}
}
