package com.ralvalor.sandtimer;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorEventListener;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;

/**
 * The activity holds all sand timer state in fixed arrays. Index 0 to 7 is the timer number in
 * every per-timer array.
 */
public class MainActivity extends Activity implements View.OnTouchListener, SensorEventListener {
	
	// For saving / loading preferences
	SharedPreferences prefs;
	
	/**
	 * All alarm and notification runnables are posted on this handler. Removing a runnable from it
	 * cancels that pending alarm or notification.
	 */
	Handler myHandler;
	
	// For using in the notifications
	int RunCount=0;
	
	// Alarm times
	long AlarmStartTime0, AlarmStartTime1, AlarmStartTime2, AlarmStartTime3,
		 AlarmStartTime4, AlarmStartTime5, AlarmStartTime6, AlarmStartTime7;
	/**
	 * This is the length in milliseconds that each alarm keeps repeating after its AlarmStartTime.
	 */
	int AlarmLength=10000;
	
	// CountDown beep handling for each timer
	boolean[][] CountDownBeeped = new boolean[8][6];

	/**
	 * Each flag keeps its alarm runnable rescheduling and is cleared by the runnable itself once
	 * AlarmLength has passed.
	 */
	Boolean AlarmSounding0=false, AlarmSounding1=false, AlarmSounding2=false, AlarmSounding3=false,
			AlarmSounding4=false, AlarmSounding5=false, AlarmSounding6=false, AlarmSounding7=false;
	
	// Some loading time handlers
	boolean Graphicsloaded=false;
	/**
	 * loadingprogress counts up towards maxloadingprogress (21 steps) while resources load.
	 * AlarmIDCount starts at 0.
	 */
	int loadingprogress=0, maxloadingprogress=21, AlarmIDCount=0;
	boolean AlarmifClosed=true;
	
	// Sound Handlers
	SoundPool sp;
	/**
	 * A value of 0 means the sound has not been loaded. Every play call checks for this first.
	 */
	int sound1=0,sound2=0,sound3=0,sound4=0,sound5=0,
		soundA1=0,soundA2=0,soundA3=0,soundA4=0,soundA5=0,
		soundA6=0,soundA7=0,soundA8=0,
		soundBeep=0;
	/**
	 * SoundPool volumes range from 0.0 to 1.0. The tick sounds use 0.2 and 0.5, and everything
	 * else plays at full volume.
	 */
	float  sound_vol1=0.2f, sound_vol2=0.5f, sound_vol3=1.0f, sound_vol4=1.0f,
			 sound_volA1=1.0f,sound_volA2=1.0f,sound_volA3=1.0f,sound_volA4=1.0f,
			 sound_volA5=1.0f,sound_volA6=1.0f,sound_volA7=1.0f,sound_volA8=1.0f,
			 soundBeep_vol=1.0f;
	/**
	 * When soundOn is false, the alarm runnables still reschedule until their time ends but play
	 * nothing.
	 */
	boolean soundOn=true;
	
	// Accelerometer handling
	boolean UseAccelerometer=true;
	boolean AccelerometerFound=false;
	boolean Upsidedown=false;
	/**
	 * Stored in degrees. Upsidedown tracks whether the glass is shown flipped.
	 */
	float deviceRotation=0f;

	// Settings / Info
	boolean SettingsPressed=false, InfoPressed=false;
	
	// Sand particle control
	float SandParticlesPerMS = 0.01f; // New sand particles per millisecond
	/**
	 * This is the next slot to use in the 500-entry particle ring. It must stay below 500 to index
	 * the SandP_ arrays.
	 */
	int SandParticleIndex=0;
	float SandParticleGrav = 1.0f; // Controls the gravity of the particles
	float SandParticleAlphaRate = 0.25f; // Controls how fast the particle fades
	/**
	 * All SandP_ arrays are parallel and share the same index. Their size of 500 caps the number
	 * of particles alive at once.
	 */
	boolean[] SandP_InUse = new boolean[500];
	boolean[] SandP_Landed = new boolean[500]; // SandP_Landed = Sand particle has landed
	boolean[] SandP_Stopped = new boolean[500]; // SandP_Stopped = Sand particle has finished being processed
	float[] SandP_X = new float[500];
	float[] SandP_Y = new float[500];
	float[] SandP_Angle = new float[500];
	float[] SandP_Vel = new float[500]; // Sand particle velocity
	/**
	 * This is the Y position at which the particle last started slipping.
	 */
	float[] SandP_SlipY = new float[500]; // Sand Particle - holds the last location the particle started slipping at
	float[] SandP_Rad = new float[500];
	float[] SandP_Alpha = new float[500];
	/**
	 * These hold colour components in the 0 to 255 range for each particle.
	 */
	int[] SandP_R = new int[500];
	int[] SandP_G = new int[500];
	int[] SandP_B = new int[500];
	
	// Sand settled particle control - keeps track of particles that have finished moving.
	int SSandParticleIndex=0;
	/**
	 * These are indexed as [timer][slot], with 5 settled-particle slots for each of the 8 timers.
	 * SSandParticleIndex must stay below 5.
	 */
	float[][] SSandP_X = new float[8][5];
	float[][] SSandP_Y = new float[8][5];
	float[][] SSandP_Rad= new float[8][5];
	boolean[][] SSandP_InUse=new boolean[8][5];
	
	// Timers
	int CurrentT=0; // Current Timer
	boolean[] TStarted=new boolean[8]; // Timer started
	boolean[] TPaused=new boolean[8]; // Timer paused
	long[] StartTimes=new long[8]; // Contains the Starting time for the timers
	/**
	 * When a timer is running, the remaining time is worked out from StartTimes. When it is
	 * stopped or paused, the value here is used instead.
	 */
	long[] StopRemTimes=new long[8]; // Contains the Remaining time on the timer when stopped or paused
	long[] ResetTimes=new long[8]; // Contains the Reset time, for when the timer is stopped / ended
	/**
	 * These names are used in the times-up notification text, for example "Timer 1 - Times up!".
	 */
	String[] TimerNames={"Timer 1","Timer 2","Timer 3","Timer 4","Timer 5","Timer 6","Timer 7","Timer 8"}; // Timer names
	/**
	 * Values 0 to 7 select soundA1 to soundA8 in the alarm runnables.
	 */
	int[] AlarmSound=new int[8]; // Keeps track of which alarm sound to use for each timer
	boolean[] tua=new boolean[8]; // Temp use array for storing booleans
	
	// Options List
	boolean OLdys_Open=false,OLhrs_Open=false,OLmin_Open=false,OLsec_Open=false; // False until open
	/**
	 * These are the opening progress of each option list as a fraction. The _Open flags stay false
	 * until the list is open.
	 */
	float OLdys_PC=0.00f,OLhrs_PC=0.0f,OLmin_PC=0.0f,OLsec_PC=0.0f;
	boolean OLClosing=false;
	String daysstring="";
	
	// Handles buttons
	boolean TouchedInList=false;
	boolean StartPressed=false, PausePressed=false, ContinuePressed=false, ResetPressed=false;
	/**
	 * When times have finished, this stops Reset from also acting on the timers.
	 */
	boolean CanReset=true; // Avoids Reset doing things when times have finished.
	boolean TimesUp=false; // Stores when the times have finished for Start / Reset button.
	
	// Alarm Handlers
	// Repeats the alarm sound of one timer every 250 ms until AlarmLength has passed
	private Runnable runnableAlarm0 = new Runnable() {
		 public void run() {
			// Decide if Alarm time is finished
			if (System.currentTimeMillis()-AlarmStartTime0>AlarmLength){AlarmSounding0=false;}
			// Play Alarm sound
			int timer=0; // Index of the timer this alarm belongs to
			// A sound id of 0 means that sound has not been loaded into the SoundPool yet, so it
			// is skipped rather than passed to play. An AlarmSound value outside 0 to 7 plays
			// nothing.
			if (soundOn){
				// Values 0 to 7 in AlarmSound map in order to soundA1 to soundA8, each with its
				// matching volume. Both channels use the same volume, with priority 0, no loop and
				// normal rate.
				if (AlarmSound[timer]==0 && soundA1 != 0){sp.play(soundA1, sound_volA1, sound_volA1, 0, 0, 1f);}
				if (AlarmSound[timer]==1 && soundA2 != 0){sp.play(soundA2, sound_volA2, sound_volA2, 0, 0, 1f);}
				if (AlarmSound[timer]==2 && soundA3 != 0){sp.play(soundA3, sound_volA3, sound_volA3, 0, 0, 1f);}
				if (AlarmSound[timer]==3 && soundA4 != 0){sp.play(soundA4, sound_volA4, sound_volA4, 0, 0, 1f);}
				if (AlarmSound[timer]==4 && soundA5 != 0){sp.play(soundA5, sound_volA5, sound_volA5, 0, 0, 1f);}
				if (AlarmSound[timer]==5 && soundA6 != 0){sp.play(soundA6, sound_volA6, sound_volA6, 0, 0, 1f);}
				if (AlarmSound[timer]==6 && soundA7 != 0){sp.play(soundA7, sound_volA7, sound_volA7, 0, 0, 1f);}
				if (AlarmSound[timer]==7 && soundA8 != 0){sp.play(soundA8, sound_volA8, sound_volA8, 0, 0, 1f);}
			}
			// The runnable reposts itself only while its flag is still set. Clearing
			// AlarmSounding0 anywhere stops the chain after at most one more play.
			if (AlarmSounding0){myHandler.postDelayed(this, 250);}
		 }
	};
	private Runnable runnableAlarm1 = new Runnable() {
		 public void run() {
				// Decide if Alarm time is finished
				if (System.currentTimeMillis()-AlarmStartTime1>AlarmLength){AlarmSounding1=false;}
				// Play Alarm sound
				int timer=1; // Index of the timer this alarm belongs to
				if (soundOn){
					if (AlarmSound[timer]==0 && soundA1 != 0){sp.play(soundA1, sound_volA1, sound_volA1, 0, 0, 1f);}
					if (AlarmSound[timer]==1 && soundA2 != 0){sp.play(soundA2, sound_volA2, sound_volA2, 0, 0, 1f);}
					if (AlarmSound[timer]==2 && soundA3 != 0){sp.play(soundA3, sound_volA3, sound_volA3, 0, 0, 1f);}
					if (AlarmSound[timer]==3 && soundA4 != 0){sp.play(soundA4, sound_volA4, sound_volA4, 0, 0, 1f);}
					if (AlarmSound[timer]==4 && soundA5 != 0){sp.play(soundA5, sound_volA5, sound_volA5, 0, 0, 1f);}
					if (AlarmSound[timer]==5 && soundA6 != 0){sp.play(soundA6, sound_volA6, sound_volA6, 0, 0, 1f);}
					if (AlarmSound[timer]==6 && soundA7 != 0){sp.play(soundA7, sound_volA7, sound_volA7, 0, 0, 1f);}
					if (AlarmSound[timer]==7 && soundA8 != 0){sp.play(soundA8, sound_volA8, sound_volA8, 0, 0, 1f);}
				}
				if (AlarmSounding1){myHandler.postDelayed(this, 250);}
			 }
	};
	private Runnable runnableAlarm2 = new Runnable() {
		 public void run() {
				// Decide if Alarm time is finished
				if (System.currentTimeMillis()-AlarmStartTime2>AlarmLength){AlarmSounding2=false;}
				// Play Alarm sound
				int timer=2; // Index of the timer this alarm belongs to
				if (soundOn){
					if (AlarmSound[timer]==0 && soundA1 != 0){sp.play(soundA1, sound_volA1, sound_volA1, 0, 0, 1f);}
					if (AlarmSound[timer]==1 && soundA2 != 0){sp.play(soundA2, sound_volA2, sound_volA2, 0, 0, 1f);}
					if (AlarmSound[timer]==2 && soundA3 != 0){sp.play(soundA3, sound_volA3, sound_volA3, 0, 0, 1f);}
					if (AlarmSound[timer]==3 && soundA4 != 0){sp.play(soundA4, sound_volA4, sound_volA4, 0, 0, 1f);}
					if (AlarmSound[timer]==4 && soundA5 != 0){sp.play(soundA5, sound_volA5, sound_volA5, 0, 0, 1f);}
					if (AlarmSound[timer]==5 && soundA6 != 0){sp.play(soundA6, sound_volA6, sound_volA6, 0, 0, 1f);}
					if (AlarmSound[timer]==6 && soundA7 != 0){sp.play(soundA7, sound_volA7, sound_volA7, 0, 0, 1f);}
					if (AlarmSound[timer]==7 && soundA8 != 0){sp.play(soundA8, sound_volA8, sound_volA8, 0, 0, 1f);}
				}
				if (AlarmSounding2){myHandler.postDelayed(this, 250);}
			 }
	};
	private Runnable runnableAlarm3 = new Runnable() {
		 public void run() {
				// Decide if Alarm time is finished
				if (System.currentTimeMillis()-AlarmStartTime3>AlarmLength){AlarmSounding3=false;}
				// Play Alarm sound
				int timer=3; // Index of the timer this alarm belongs to
				if (soundOn){
					if (AlarmSound[timer]==0 && soundA1 != 0){sp.play(soundA1, sound_volA1, sound_volA1, 0, 0, 1f);}
					if (AlarmSound[timer]==1 && soundA2 != 0){sp.play(soundA2, sound_volA2, sound_volA2, 0, 0, 1f);}
					if (AlarmSound[timer]==2 && soundA3 != 0){sp.play(soundA3, sound_volA3, sound_volA3, 0, 0, 1f);}
					if (AlarmSound[timer]==3 && soundA4 != 0){sp.play(soundA4, sound_volA4, sound_volA4, 0, 0, 1f);}
					if (AlarmSound[timer]==4 && soundA5 != 0){sp.play(soundA5, sound_volA5, sound_volA5, 0, 0, 1f);}
					if (AlarmSound[timer]==5 && soundA6 != 0){sp.play(soundA6, sound_volA6, sound_volA6, 0, 0, 1f);}
					if (AlarmSound[timer]==6 && soundA7 != 0){sp.play(soundA7, sound_volA7, sound_volA7, 0, 0, 1f);}
					if (AlarmSound[timer]==7 && soundA8 != 0){sp.play(soundA8, sound_volA8, sound_volA8, 0, 0, 1f);}
				}
				if (AlarmSounding3){myHandler.postDelayed(this, 250);}
			 }
	};
	private Runnable runnableAlarm4 = new Runnable() {
		 public void run() {
				// Decide if Alarm time is finished
				if (System.currentTimeMillis()-AlarmStartTime4>AlarmLength){AlarmSounding4=false;}
				// Play Alarm sound
				int timer=4; // Index of the timer this alarm belongs to
				if (soundOn){
					if (AlarmSound[timer]==0 && soundA1 != 0){sp.play(soundA1, sound_volA1, sound_volA1, 0, 0, 1f);}
					if (AlarmSound[timer]==1 && soundA2 != 0){sp.play(soundA2, sound_volA2, sound_volA2, 0, 0, 1f);}
					if (AlarmSound[timer]==2 && soundA3 != 0){sp.play(soundA3, sound_volA3, sound_volA3, 0, 0, 1f);}
					if (AlarmSound[timer]==3 && soundA4 != 0){sp.play(soundA4, sound_volA4, sound_volA4, 0, 0, 1f);}
					if (AlarmSound[timer]==4 && soundA5 != 0){sp.play(soundA5, sound_volA5, sound_volA5, 0, 0, 1f);}
					if (AlarmSound[timer]==5 && soundA6 != 0){sp.play(soundA6, sound_volA6, sound_volA6, 0, 0, 1f);}
					if (AlarmSound[timer]==6 && soundA7 != 0){sp.play(soundA7, sound_volA7, sound_volA7, 0, 0, 1f);}
					if (AlarmSound[timer]==7 && soundA8 != 0){sp.play(soundA8, sound_volA8, sound_volA8, 0, 0, 1f);}
				}
				if (AlarmSounding4){myHandler.postDelayed(this, 250);}
			 }
	};
	private Runnable runnableAlarm5 = new Runnable() {
		 public void run() {
				// Decide if Alarm time is finished
				if (System.currentTimeMillis()-AlarmStartTime5>AlarmLength){AlarmSounding5=false;}
				// Play Alarm sound
				int timer=5; // Index of the timer this alarm belongs to
				if (soundOn){
					if (AlarmSound[timer]==0 && soundA1 != 0){sp.play(soundA1, sound_volA1, sound_volA1, 0, 0, 1f);}
					if (AlarmSound[timer]==1 && soundA2 != 0){sp.play(soundA2, sound_volA2, sound_volA2, 0, 0, 1f);}
					if (AlarmSound[timer]==2 && soundA3 != 0){sp.play(soundA3, sound_volA3, sound_volA3, 0, 0, 1f);}
					if (AlarmSound[timer]==3 && soundA4 != 0){sp.play(soundA4, sound_volA4, sound_volA4, 0, 0, 1f);}
					if (AlarmSound[timer]==4 && soundA5 != 0){sp.play(soundA5, sound_volA5, sound_volA5, 0, 0, 1f);}
					if (AlarmSound[timer]==5 && soundA6 != 0){sp.play(soundA6, sound_volA6, sound_volA6, 0, 0, 1f);}
					if (AlarmSound[timer]==6 && soundA7 != 0){sp.play(soundA7, sound_volA7, sound_volA7, 0, 0, 1f);}
					if (AlarmSound[timer]==7 && soundA8 != 0){sp.play(soundA8, sound_volA8, sound_volA8, 0, 0, 1f);}
				}
				if (AlarmSounding5){myHandler.postDelayed(this, 250);}
			 }
	};
	private Runnable runnableAlarm6 = new Runnable() {
		 public void run() {
				// Decide if Alarm time is finished
				if (System.currentTimeMillis()-AlarmStartTime6>AlarmLength){AlarmSounding6=false;}
				// Play Alarm sound
				int timer=6; // Index of the timer this alarm belongs to
				if (soundOn){
					if (AlarmSound[timer]==0 && soundA1 != 0){sp.play(soundA1, sound_volA1, sound_volA1, 0, 0, 1f);}
					if (AlarmSound[timer]==1 && soundA2 != 0){sp.play(soundA2, sound_volA2, sound_volA2, 0, 0, 1f);}
					if (AlarmSound[timer]==2 && soundA3 != 0){sp.play(soundA3, sound_volA3, sound_volA3, 0, 0, 1f);}
					if (AlarmSound[timer]==3 && soundA4 != 0){sp.play(soundA4, sound_volA4, sound_volA4, 0, 0, 1f);}
					if (AlarmSound[timer]==4 && soundA5 != 0){sp.play(soundA5, sound_volA5, sound_volA5, 0, 0, 1f);}
					if (AlarmSound[timer]==5 && soundA6 != 0){sp.play(soundA6, sound_volA6, sound_volA6, 0, 0, 1f);}
					if (AlarmSound[timer]==6 && soundA7 != 0){sp.play(soundA7, sound_volA7, sound_volA7, 0, 0, 1f);}
					if (AlarmSound[timer]==7 && soundA8 != 0){sp.play(soundA8, sound_volA8, sound_volA8, 0, 0, 1f);}
				}
				if (AlarmSounding6){myHandler.postDelayed(this, 250);}
			 }
	};
	private Runnable runnableAlarm7 = new Runnable() {
		 public void run() {
				// Decide if Alarm time is finished
				if (System.currentTimeMillis()-AlarmStartTime7>AlarmLength){AlarmSounding7=false;}
				// Play Alarm sound
				int timer=7; // Index of the timer this alarm belongs to
				if (soundOn){
					if (AlarmSound[timer]==0 && soundA1 != 0){sp.play(soundA1, sound_volA1, sound_volA1, 0, 0, 1f);}
					if (AlarmSound[timer]==1 && soundA2 != 0){sp.play(soundA2, sound_volA2, sound_volA2, 0, 0, 1f);}
					if (AlarmSound[timer]==2 && soundA3 != 0){sp.play(soundA3, sound_volA3, sound_volA3, 0, 0, 1f);}
					if (AlarmSound[timer]==3 && soundA4 != 0){sp.play(soundA4, sound_volA4, sound_volA4, 0, 0, 1f);}
					if (AlarmSound[timer]==4 && soundA5 != 0){sp.play(soundA5, sound_volA5, sound_volA5, 0, 0, 1f);}
					if (AlarmSound[timer]==5 && soundA6 != 0){sp.play(soundA6, sound_volA6, sound_volA6, 0, 0, 1f);}
					if (AlarmSound[timer]==6 && soundA7 != 0){sp.play(soundA7, sound_volA7, sound_volA7, 0, 0, 1f);}
					if (AlarmSound[timer]==7 && soundA8 != 0){sp.play(soundA8, sound_volA8, sound_volA8, 0, 0, 1f);}
				}
				if (AlarmSounding7){myHandler.postDelayed(this, 250);}
			 }
	};
	
	// Times-up notifications, one per timer
		private Runnable runnable0 = new Runnable() {

		 // This runs when timer 0 is up. Runnables 1 to 7 do the same for their own timer,
		 // changing only the TimerNames index.
		 public void run() {
			 // The current RunCount is the fallback, so if nothing has been saved yet the
			 // notification still goes ahead.
			 int savedCount=prefs.getInt("RunCount", RunCount);
			 // Only notify while the saved RunCount still matches this instance's
			 if (RunCount==savedCount){
					// The large icon is scaled to the platform's notification large-icon size, so
					// it is shown at the expected dimensions.
					Resources res = getApplicationContext().getResources();
					int h = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
					int w = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
					Bitmap largeicon =
					Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.notification), w, h, true);

					Intent intent = new Intent(MainActivity.this,
							MainActivity.class);
					// Request code 0 with flags 0 gives every timer the same PendingIntent.
					// Tapping any times-up notification opens this activity.
					PendingIntent pendIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
					
						// Build notification
						@SuppressWarnings("deprecation")
						Notification noti = new Notification.Builder(MainActivity.this)
								.setContentIntent(pendIntent)
								.setContentTitle("Sand Timer")
								.setContentText(TimerNames[0]+" - Times up!")
								.setSmallIcon(R.drawable.noteicon)
								.setLargeIcon(largeicon)
								.setWhen(System.currentTimeMillis())
								.setAutoCancel(true)
								.getNotification();
						
						// The default notification sound is added on top of the builder settings,
						// so the notification sounds even if the alarm runnables are silenced.
						noti.defaults |= Notification.DEFAULT_SOUND;


						// Every timer posts under id 0, so a newer times-up notification replaces
						// the earlier one instead of stacking.
						nm.notify(0, noti);
			 }
		 }
	};
	private Runnable runnable1 = new Runnable() {

		 public void run() {
			 int savedCount=prefs.getInt("RunCount", RunCount);
			 // Only notify while the saved RunCount still matches this instance's
			 if (RunCount==savedCount){
					Resources res = getApplicationContext().getResources();
					int h = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
					int w = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
					Bitmap largeicon =
					Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.notification), w, h, true);

					Intent intent = new Intent(MainActivity.this,
							MainActivity.class);
					PendingIntent pendIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
					
						// Build notification
						@SuppressWarnings("deprecation")
						Notification noti = new Notification.Builder(MainActivity.this)
								.setContentIntent(pendIntent)
								.setContentTitle("Sand Timer")
								.setContentText(TimerNames[1]+" - Times up!")
								.setSmallIcon(R.drawable.noteicon)
								.setLargeIcon(largeicon)
								.setWhen(System.currentTimeMillis())
								.setAutoCancel(true)
								.getNotification();
						
						noti.defaults |= Notification.DEFAULT_SOUND;


						nm.notify(0, noti);
			 }
		 }
	};
	private Runnable runnable2 = new Runnable() {

		 public void run() {
			 int savedCount=prefs.getInt("RunCount", RunCount);
			 // Only notify while the saved RunCount still matches this instance's
			 if (RunCount==savedCount){
					Resources res = getApplicationContext().getResources();
					int h = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
					int w = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
					Bitmap largeicon =
					Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.notification), w, h, true);

					Intent intent = new Intent(MainActivity.this,
							MainActivity.class);
					PendingIntent pendIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
					
						// Build notification
						@SuppressWarnings("deprecation")
						Notification noti = new Notification.Builder(MainActivity.this)
								.setContentIntent(pendIntent)
								.setContentTitle("Sand Timer")
								.setContentText(TimerNames[2]+" - Times up!")
								.setSmallIcon(R.drawable.noteicon)
								.setLargeIcon(largeicon)
								.setWhen(System.currentTimeMillis())
								.setAutoCancel(true)
								.getNotification();
						
						noti.defaults |= Notification.DEFAULT_SOUND;


						nm.notify(0, noti);
			 }
		 }
	};
	private Runnable runnable3 = new Runnable() {

		 public void run() {
			 int savedCount=prefs.getInt("RunCount", RunCount);
			 // Only notify while the saved RunCount still matches this instance's
			 if (RunCount==savedCount){
					Resources res = getApplicationContext().getResources();
					int h = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
					int w = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
					Bitmap largeicon =
					Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.notification), w, h, true);

					Intent intent = new Intent(MainActivity.this,
							MainActivity.class);
					PendingIntent pendIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
					
						// Build notification
						@SuppressWarnings("deprecation")
						Notification noti = new Notification.Builder(MainActivity.this)
								.setContentIntent(pendIntent)
								.setContentTitle("Sand Timer")
								.setContentText(TimerNames[3]+" - Times up!")
								.setSmallIcon(R.drawable.noteicon)
								.setLargeIcon(largeicon)
								.setWhen(System.currentTimeMillis())
								.setAutoCancel(true)
								.getNotification();
						
						noti.defaults |= Notification.DEFAULT_SOUND;


						nm.notify(0, noti);
			 }
		 }
	};
	private Runnable runnable4 = new Runnable() {

		 public void run() {
			 int savedCount=prefs.getInt("RunCount", RunCount);
			 // Only notify while the saved RunCount still matches this instance's
			 if (RunCount==savedCount){
					Resources res = getApplicationContext().getResources();
					int h = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
					int w = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
					Bitmap largeicon =
					Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.notification), w, h, true);

					Intent intent = new Intent(MainActivity.this,
							MainActivity.class);
					PendingIntent pendIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
					
						// Build notification
						@SuppressWarnings("deprecation")
						Notification noti = new Notification.Builder(MainActivity.this)
								.setContentIntent(pendIntent)
								.setContentTitle("Sand Timer")
								.setContentText(TimerNames[4]+" - Times up!")
								.setSmallIcon(R.drawable.noteicon)
								.setLargeIcon(largeicon)
								.setWhen(System.currentTimeMillis())
								.setAutoCancel(true)
								.getNotification();
						
						noti.defaults |= Notification.DEFAULT_SOUND;


						nm.notify(0, noti);
			 }
		 }
	};
	private Runnable runnable5 = new Runnable() {

		 public void run() {
			 int savedCount=prefs.getInt("RunCount", RunCount);
			 // Only notify while the saved RunCount still matches this instance's
			 if (RunCount==savedCount){
					Resources res = getApplicationContext().getResources();
					int h = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
					int w = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
					Bitmap largeicon =
					Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.notification), w, h, true);

					Intent intent = new Intent(MainActivity.this,
							MainActivity.class);
					PendingIntent pendIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
					
						// Build notification
						@SuppressWarnings("deprecation")
						Notification noti = new Notification.Builder(MainActivity.this)
								.setContentIntent(pendIntent)
								.setContentTitle("Sand Timer")
								.setContentText(TimerNames[5]+" - Times up!")
								.setSmallIcon(R.drawable.noteicon)
								.setLargeIcon(largeicon)
								.setWhen(System.currentTimeMillis())
								.setAutoCancel(true)
								.getNotification();
						
						noti.defaults |= Notification.DEFAULT_SOUND;


						nm.notify(0, noti);
			 }
		 }
	};
	private Runnable runnable6 = new Runnable() {

		 public void run() {
			 int savedCount=prefs.getInt("RunCount", RunCount);
			 // Only notify while the saved RunCount still matches this instance's
			 if (RunCount==savedCount){
					Resources res = getApplicationContext().getResources();
					int h = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
					int w = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
					Bitmap largeicon =
					Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.notification), w, h, true);

					Intent intent = new Intent(MainActivity.this,
							MainActivity.class);
					PendingIntent pendIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
					
						// Build notification
						@SuppressWarnings("deprecation")
						Notification noti = new Notification.Builder(MainActivity.this)
								.setContentIntent(pendIntent)
								.setContentTitle("Sand Timer")
								.setContentText(TimerNames[6]+" - Times up!")
								.setSmallIcon(R.drawable.noteicon)
								.setLargeIcon(largeicon)
								.setWhen(System.currentTimeMillis())
								.setAutoCancel(true)
								.getNotification();
						
						noti.defaults |= Notification.DEFAULT_SOUND;


						nm.notify(0, noti);
			 }
		 }
	};
	private Runnable runnable7 = new Runnable() {

		 public void run() {
			 int savedCount=prefs.getInt("RunCount", RunCount);
			 // Only notify while the saved RunCount still matches this instance's
			 if (RunCount==savedCount){
					Resources res = getApplicationContext().getResources();
					int h = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
					int w = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
					Bitmap largeicon =
					Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.notification), w, h, true);

					Intent intent = new Intent(MainActivity.this,
							MainActivity.class);
					PendingIntent pendIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
					
						// Build notification
						@SuppressWarnings("deprecation")
						Notification noti = new Notification.Builder(MainActivity.this)
								.setContentIntent(pendIntent)
								.setContentTitle("Sand Timer")
								.setContentText(TimerNames[7]+" - Times up!")
								.setSmallIcon(R.drawable.noteicon)
								.setLargeIcon(largeicon)
								.setWhen(System.currentTimeMillis())
								.setAutoCancel(true)
								.getNotification();
						
						noti.defaults |= Notification.DEFAULT_SOUND;


						nm.notify(0, noti);
			 }
		 }
	};
	// Notifications
	NotificationManager nm;
	/**
	 * This is separate from the local noti built in each notification runnable. Those runnables
	 * use their own local variable.
	 */
	Notification noti;
}
