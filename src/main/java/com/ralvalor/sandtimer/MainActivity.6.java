package com.ralvalor.sandtimer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

public class MainActivity extends Activity implements View.OnTouchListener, SensorEventListener {

	// App Flags
	int RunCount = 0;								// Run counter
	
	// Settings - these are saved to prefs
	Boolean COLOUREDSAND = true;
	boolean stayAwake = true;
	/**
	 * Milliseconds; 10000 = 10 s.
	 */
	int AlarmLength = 10000;						// Alarm length
	boolean CountDownBeep = true;					// Enable/disable countdown beep
	
	/**
	 * Indexed [timer 0–7][beep 0–5]; true once that countdown beep has sounded, so each plays only
	 * once.
	 */
	boolean[][] CountDownBeeped;					// Array holding if timers are beeped
	
	// Graphics
	float DT_chrwidth,								// character width in CountDown timer
	SmallTimer_Width, CountT_Left, CountT_Width,
	SelectT_Left, SmallTimerTextSize,
	SmallTimerTextLeft, DT_days_Center,
	DT_hrs_Center, DT_min_Center,
	DT_sec_Center, DT_days_Text_Left,
	DT_hrs_Text_Left, DT_min_Text_Left,
	DT_sec_Text_Left, DT_ms_Text_Left;

	Paint p_SSandP, p_digtext, p_digtextsmall,		// Paints
	p_digtextsmallwhite, p_background,
	p_menu, p_SmallTimerText,
	p_SmallTimerTextb, p_settings_hl,
	p_OLbackground, p_Button;
	
	ColorMatrixColorFilter colorFilterGold, 		// Sand Timer colours & Settings highlight
	colorFilterGrey, colorFilterPurple,
	colorFilterTurquoise, colorFilterRed,
	colorFilterGreen, colorFilterBlue,
	colorFilterYellow;
	
	boolean Graphicsloaded;							// Flag if bitmaps all created
	int loadingprogress; 							// Loading progress

	// Preferences
	SharedPreferences prefs;
	
	boolean soundOn, UseAccelerometer;
	
	float deviceRotation;							// For Accelerometer
	
	// Timers
	int CurrentT;									// select current timer 

	int AlarmIDCount;
	boolean AlarmifClosed;
	
	// Timer arrays to hold values for each countdown timer
	boolean[] TStarted;								// show which timers are started
	boolean[] TPaused, 								// show which timers are paused
				tua;
	
	/**
	 * Per-timer times in milliseconds, 8 entries each, stored under "StartTimes0" and so on.
	 */
	long[] StartTimes, StopRemTimes, ResetTimes;

	String[] TimerNames;							// Array of timer names
	
	int[] AlarmSound;

	// Accelerometer
	boolean Upsidedown;								// Device upside down
	
	// Threads
	Thread loadThread;

	public void onSensorChanged(SensorEvent event) {
		// Calculate current elevation (Theta) and turn (Phi)
		float Theta, Phi;
		Theta = (float) 0;
		
		// Get acceleration values
		float aX = event.values[0];				// towards right (-)left edge (+) on ground
		float aY = event.values[1];				// towards top (-) bottom edge (+)
		float aZ = event.values[2];				// screen out (+) screen in (-)
		
		float Rmag = (float) Math.sqrt(aX * aX + aY * aY + aZ * aZ); // Abs
																		// Mag
		if (Rmag > 0) {
			// Theta is the tilt of the screen from the gravity vector in degrees, 0 = face up, 90
			// = upright, 180 = face down. Zero magnitude (no reading) leaves Theta at 0, which can
			// never count as upside down.
			Theta = (float) (Math.acos(aZ / Rmag) / Math.PI * 180);
		}

		// Determine Phi from atan2
		Phi = calcAng(aX, aY);

		// Add 90° (as 0 is to the right on Cartesian system)
		Phi = 90 + Phi + deviceRotation;

		// adjust so that Phi is always 0 - 360
		while (Phi < 0.0) {
			Phi += 360;
		}
		// Phi of exactly 360 is kept, not folded to 0; both fall inside the upside-down band
		// below.
		while (Phi > 360.0) {
			Phi -= 360;
		}
		
		// Device held upside down?
		if (((Phi > 320 || Phi < 40) && (Theta > 45 && Theta < 135))) {
			// Upside down means the turn is within 40° of 0 (the 320–360 and 0–40 wrap) and the
			// device is held within 45° of upright, so flat on a table never flips.
			Upsidedown = true;

		} else {
			Upsidedown = false;
		}

	}

	/**
	 * Accuracy changes are ignored; only orientation from values is used.
	 */
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	private void init_vars() {
		// init the app vars
		// Set timer state flags to false
		reset_vars();
		// default timer times 1,2,5,10,15,30,45,60 min
		ResetTimes[0] = 1 * 60000;
		ResetTimes[1] = 2 * 60000;
		ResetTimes[2] = 5 * 60000;
		ResetTimes[3] = 10 * 60000;
		ResetTimes[4] = 15 * 60000;
		ResetTimes[5] = 30 * 60000;
		ResetTimes[6] = 45 * 60000;
		ResetTimes[7] = 60 * 60000;
	}
	
	/**
	 * Clears running state for all 8 timers, including the 6 countdown beep flags each, but leaves
	 * ResetTimes, names and sounds alone. Arrays must already be sized for 8 timers and 6 beeps.
	 */
	private void reset_vars() {
		for (int i = 0; i < 8; i++) {
			StartTimes[i] = 0;
			StopRemTimes[i] = 0;
			TStarted[i] = false;
			TPaused[i] = false;
			tua[i] = false;
			CountDownBeeped[i][0] = false;
			CountDownBeeped[i][1] = false;
			CountDownBeeped[i][2] = false;
			CountDownBeeped[i][3] = false;
			CountDownBeeped[i][4] = false;
			CountDownBeeped[i][5] = false;
		}
	}
	
	private void init_prefs() {
		prefs = getSharedPreferences("prefs", 0);
		SharedPreferences.Editor editor = prefs.edit();
		
		// Writes a key only when it is absent, so stored values are never overwritten. Field
		// values at this point act as first-run defaults, so init_vars must run first.
		if (!prefs.contains("CurrentT")) {			// if new prefs
			editor.putInt("CurrentT", CurrentT);
		}
		if (!prefs.contains("SoundOn")) {
			editor.putBoolean("SoundOn", soundOn);
		}
		if (!prefs.contains("UseAccelerometer")) {
			editor.putBoolean("UseAccelerometer", UseAccelerometer);
		}
		if (!prefs.contains("COLOUREDSAND")) {
			editor.putBoolean("COLOUREDSAND", COLOUREDSAND);
		}
		if (!prefs.contains("RunCount")) {
			editor.putInt("RunCount", RunCount);
		}
		if (!prefs.contains("AlarmIDCount")) {
			editor.putInt("AlarmIDCount", AlarmIDCount);
		}
		if (!prefs.contains("AlarmifClosed")) {
			editor.putBoolean("AlarmifClosed", AlarmifClosed);
		}
		if (!prefs.contains("AlarmLength")) {
			editor.putInt("AlarmLength", AlarmLength);
		}
		if (!prefs.contains("CountDownBeep")) {
			editor.putBoolean("CountDownBeep", CountDownBeep);
		}
		if (!prefs.contains("stayAwake")) {
			editor.putBoolean("stayAwake", stayAwake);
		}
		for (int i = 0; i < 8; i++) {
			if (!prefs.contains("ResetTimes" + i)) {
				editor.putLong("ResetTimes" + i, ResetTimes[i]);
			}
			if (!prefs.contains("StartTimes" + i)) {
				editor.putLong("StartTimes" + i, StartTimes[i]);
			}
			if (!prefs.contains("StopRemTimes" + i)) {
				editor.putLong("StopRemTimes" + i, StopRemTimes[i]);
			}
			if (!prefs.contains("TStarted" + i)) {
				editor.putBoolean("TStarted" + i, TStarted[i]);
			}
			if (!prefs.contains("TPaused" + i)) {
				editor.putBoolean("TPaused" + i, TPaused[i]);
			}
			if (!prefs.contains("TimerNames" + i)) {
				// putString with a null TimerNames entry would save null, and reading it back
				// would give the null default again.
				editor.putString("TimerNames" + i, TimerNames[i]);
			}
			if (!prefs.contains("AlarmSound" + i)) {
				editor.putInt("AlarmSound" + i, AlarmSound[i]);
			}
		}
		// commit blocks until written; the reads below then take the stored value, falling back to
		// the field only if a key is still missing.
		editor.commit();

		CurrentT = prefs.getInt("CurrentT", CurrentT);
		soundOn = prefs.getBoolean("SoundOn", soundOn);
		UseAccelerometer = prefs.getBoolean("UseAccelerometer", UseAccelerometer);
		COLOUREDSAND = prefs.getBoolean("COLOUREDSAND", COLOUREDSAND);
		RunCount = prefs.getInt("RunCount", RunCount);
		AlarmIDCount = prefs.getInt("AlarmIDCount", AlarmIDCount);
		AlarmifClosed = prefs.getBoolean("AlarmifClosed", AlarmifClosed);
		AlarmLength = prefs.getInt("AlarmLength", AlarmLength);
		CountDownBeep = prefs.getBoolean("CountDownBeep", CountDownBeep);
		stayAwake = prefs.getBoolean("stayAwake", stayAwake);
		// Key names must match set_prefs exactly; a renamed key reads as a fresh default.
		for (int i = 0; i < 8; i++) {
			ResetTimes[i] = prefs.getLong("ResetTimes" + i, ResetTimes[i]);
			StartTimes[i] = prefs.getLong("StartTimes" + i, StartTimes[i]);
			StopRemTimes[i] = prefs.getLong("StopRemTimes" + i, StopRemTimes[i]);
			TStarted[i] = prefs.getBoolean("TStarted" + i, TStarted[i]);
			TPaused[i] = prefs.getBoolean("TPaused" + i, TPaused[i]);
			TimerNames[i] = prefs.getString("TimerNames" + i, TimerNames[i]);
			AlarmSound[i] = prefs.getInt("AlarmSound" + i, AlarmSound[i]);
		}
	}

	private void set_prefs() {
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putInt("CurrentT", CurrentT);
		editor.putBoolean("SoundOn", soundOn);
		editor.putBoolean("UseAccelerometer", UseAccelerometer);
		editor.putBoolean("COLOUREDSAND", COLOUREDSAND);
		editor.putInt("RunCount", RunCount);
		editor.putInt("AlarmIDCount", AlarmIDCount);
		editor.putBoolean("AlarmifClosed", AlarmifClosed);
		editor.putInt("AlarmLength", AlarmLength);
		editor.putBoolean("CountDownBeep", CountDownBeep);
		editor.putBoolean("stayAwake", stayAwake);
		for (int i = 0; i < 8; i++) {
			editor.putLong("ResetTimes" + i, ResetTimes[i]);
			editor.putLong("StartTimes" + i, StartTimes[i]);
			editor.putLong("StopRemTimes" + i, StopRemTimes[i]);
			editor.putBoolean("TStarted" + i, TStarted[i]);
			editor.putBoolean("TPaused" + i, TPaused[i]);
			editor.putString("TimerNames" + i, TimerNames[i]);
			editor.putInt("AlarmSound" + i, AlarmSound[i]);
		}		
		// Synchronous write of all 8 timers and settings; the keys mirror init_prefs.
		editor.commit();
	}
	
	
	/**
	 * Each stage increments loadingprogress first, so it reads 1–4 while loading. Graphicsloaded
	 * is set only after all bitmaps exist. The fields are written on this thread without
	 * synchronisation.
	 */
	private void load_thread() {
		loadThread = new Thread(new Runnable() {
			public void run() { 
				loadingprogress++;
				init_graphics();
				loadingprogress++;
				init_paints();
				loadingprogress++;
				calc_textsize();
				// calc_textsize needs the paints from init_paints, which in turn needs
				// SmallTimerTextSize and the layout values from init_graphics, so this order must
				// be kept.
				loadingprogress++;
				generateBitmaps();
		    	Graphicsloaded = true;
			}
		});
		loadThread.start();
	}
	
	private void init_paints() {
		p_digtext = new Paint();
		p_digtext.setColor(Color.argb(255, 238, 181, 63));
		p_digtext.setStyle(Style.FILL_AND_STROKE);
		p_digtextsmall = new Paint();
		p_digtextsmall.setColor(Color.argb(255, 238, 181, 63));
		p_digtextsmall.setStyle(Style.FILL_AND_STROKE);
		p_digtextsmallwhite = new Paint();
		p_digtextsmallwhite.setColor(Color.argb(255, 255, 240, 220));
		p_digtextsmallwhite.setStyle(Style.FILL_AND_STROKE);
		p_background = new Paint();
		p_background.setColor(Color.argb(255, 180, 142, 60));
		p_background.setStyle(Style.FILL_AND_STROKE);
		p_OLbackground = new Paint();
		p_OLbackground.setColor(Color.argb(200, 100, 100, 100));
		p_OLbackground.setStyle(Style.FILL_AND_STROKE);
		p_menu = new Paint();
		p_menu.setColor(Color.argb(255, 238, 220, 160));
		p_menu.setStrokeWidth(5);
		p_menu.setStyle(Style.STROKE);
		p_SSandP = new Paint();
		p_SSandP.setColor(Color.argb(255, 220, 170, 50));
		p_SmallTimerText = new Paint();
		p_SmallTimerText.setColor(Color.argb(255, 220, 170, 50));
		p_SmallTimerText.setTextSize(SmallTimerTextSize);
		p_SmallTimerText.setStyle(Style.FILL_AND_STROKE);
		// Centres a single digit in the small timer box; SelectT_Left and SmallTimer_Width must be
		// set before init_paints runs.
		SmallTimerTextLeft = SelectT_Left + (SmallTimer_Width - p_SmallTimerText.measureText("8")) * 0.5f;
		p_SmallTimerTextb = new Paint();
		p_SmallTimerTextb.setColor(Color.argb(255, 30, 30, 30));
		p_SmallTimerTextb.setTextSize(SmallTimerTextSize);
		p_SmallTimerTextb.setStyle(Style.STROKE);
		p_Button = new Paint();
		p_Button.setColor(Color.argb(255, 238, 181, 63));
		p_Button.setStyle(Style.STROKE);

		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorMatrixB = new ColorMatrix();

		// Timer colours
		colorMatrix.reset(); // Gold
		// A reset matrix is identity, so gold is the bitmap's own colours.
		colorFilterGold = new ColorMatrixColorFilter(colorMatrix);
		colorMatrix.reset(); // Grey
		colorMatrix.setSaturation(0);
		colorFilterGrey = new ColorMatrixColorFilter(colorMatrix);
		colorMatrix.reset(); // Purple
		colorMatrix.setRotate(0, -45);
		colorMatrixB.reset();
		colorMatrixB.setScale(0.84f, 1f, 0.84f, 1f);
		// setConcat(A, B) applies B first then A, so here the scale runs before the hue rotation;
		// the yellow and highlight matrices below use the opposite order.
		colorMatrix.setConcat(colorMatrix, colorMatrixB);
		colorFilterPurple = new ColorMatrixColorFilter(colorMatrix);
		colorMatrix.reset(); // Turquoise
		colorMatrix.setRotate(1, 135);
		colorFilterTurquoise = new ColorMatrixColorFilter(colorMatrix);
		colorMatrix.reset(); // Red
		colorMatrix.setRotate(0, 90);
		colorFilterRed = new ColorMatrixColorFilter(colorMatrix);
		colorMatrix.reset(); // Yellow
		colorMatrix.setRotate(1, -45);
		colorMatrixB.reset();
		colorMatrixB.setScale(1.2f, 1.2f, 1f, 1f);
		colorMatrix.setConcat(colorMatrixB, colorMatrix);
		colorFilterYellow = new ColorMatrixColorFilter(colorMatrix);
		colorMatrix.reset(); // Green
		colorMatrix.setRotate(2, -45);
		colorMatrixB.reset();
		colorMatrixB.setScale(0.75f, 0.8f, 0.75f, 1f);
		colorMatrix.setConcat(colorMatrix, colorMatrixB);
		colorFilterGreen = new ColorMatrixColorFilter(colorMatrix);
		colorMatrix.reset(); // Blue
		colorMatrix.setRotate(1, 75);
		colorFilterBlue = new ColorMatrixColorFilter(colorMatrix);

		// Settings Highlight
		colorMatrix.reset();
		colorMatrix.setRotate(0, 90);
		colorMatrixB.reset();
		colorMatrixB.setScale(1.4f, 0.8f, 1.2f, 1f);
		colorMatrix.setConcat(colorMatrixB, colorMatrix);
		ColorMatrixColorFilter settingshighlight = new ColorMatrixColorFilter(
				colorMatrix);
		p_settings_hl = new Paint();
		p_settings_hl.setColorFilter(settingshighlight);

	}


	private void calc_textsize() {
		int ts;
		// Start size is half the countdown width (6/12). E.g. CountT_Width 480 gives max 240 px
		// and an allowable "88" width of 80 px.
		int max_ts = (int) ((CountT_Width / 12f) * 6);
		Paint p_KeyTest = new Paint();

		// Two digits must fit in 4 of the 24 width units. meas_width starts at twice that so the
		// loop runs at least once.
		float allowable = (CountT_Width / 24f) * 4f;	
		ts = max_ts;
		float meas_width = allowable * 2;
		
		while(meas_width > allowable) {
			p_KeyTest.setTextSize(ts);
			meas_width = p_KeyTest.measureText("88");
			ts--;
		}
		// The loop always decrements once after the last measurement, so one step is added back.
		// Ends with the size whose "88" fits; if max_ts already fits, ts ends at max_ts.
		ts++;	//restore last good text size (ts-- always executed)

		p_digtext.setTextSize(ts);
		p_digtextsmall.setTextSize((int) (ts * 0.5f));
		p_digtextsmallwhite.setTextSize((int) (ts * 0.5f));
		DT_chrwidth = p_digtext.measureText("8");
		// Calculate left positions of each character
		DT_days_Text_Left = DT_days_Center - DT_chrwidth;
		DT_hrs_Text_Left = DT_hrs_Center - DT_chrwidth;
		DT_min_Text_Left = DT_min_Center - DT_chrwidth;
		DT_sec_Text_Left = DT_sec_Center - DT_chrwidth;
		// Milliseconds start at unit 21 of 24; e.g. CountT_Left 0 and width 480 give 420.
		DT_ms_Text_Left = CountT_Left + (CountT_Width / 24f) * 21f; // decimal milliseconds text
		// (inner Width is 24 units)
	}
	
}
