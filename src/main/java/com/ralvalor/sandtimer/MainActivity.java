/*
 * Runs up to eight countdown timers, each drawn as an hourglass on one full-screen SurfaceView,
 * and keeps all timer, particle, sound and layout state in fields of this activity. onCreate loads
 * preferences, sounds and the accelerometer and then starts a loading thread that works out the
 * layout and scales the bitmaps; until Graphicsloaded is set, the render thread shows only a
 * progress ring. Each frame derives every timer's remaining time from StartTimes, StopRemTimes and
 * ResetTimes, starts the per-timer alarm runnables when a timer expires, animates the sand and
 * draws the digits and picker overlays. Touches reach onTouch and action_touch, which start,
 * pause, continue or reset the selected timer, switch timers, edit values through the overlays, or
 * open the dialogs. onPause saves state and queues times-up notifications and closed-app alarms,
 * and onResume cancels them.
 */
package com.ralvalor.sandtimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.Random;

/**
 * The activity holds all sand timer state in fixed arrays. Index 0 to 7 is the timer number in
 * every per-timer array.
 *
 * Full-screen activity that handles all touch input itself. Touches select one of eight timers,
 * open the day/hour/minute/second picker overlays, edit the timer name or press the info button.
 *
 * This is the main activity. It handles touch and sensor input, and mainsettings builds the
 * settings dialog along with its sub-dialogs for names, alarm sounds and resets.
 */
public class MainActivity extends Activity implements View.OnTouchListener, SensorEventListener {

	
	
	/**
	 * Capacity of the ring of falling-sand particles in the large hourglass. SandParticleIndex
	 * wraps at this size, so once every slot has been used, a new particle overwrites the slot
	 * filled MaxSandParticles spawns earlier, whether or not that particle is still visible.
	 */
	final static int MaxSandParticles = 500;
	/**
	 * Particle slots per small list timer in the SSandP_ arrays; with five slots, the thin stream
	 * in each small hourglass holds at most five grains at once.
	 */
	final static int MaxSSandParticles = 5;
	
	
	
	/**
	 * Centre of the large hourglass rectangle, set in init_graphics. It is the centre of the
	 * start/continue ring, the point action_touch measures touch distance from, and the x around
	 * which overlay titles, run-over text and the timer name are centred.
	 */
	float CenterX;
	float CenterY;
	/**
	 * Horizontal spread of new particles: each one starts at SandStartX plus cos(angle) times this
	 * value, which is 2/700 of SandWidth, so the stream is only a few pixels wide.
	 */
	float SandDX;
	/**
	 * Share of the timer's ResetTimes still to run, clamped to 0..1. The render loop recomputes it
	 * for each list timer and then for the selected timer, and getLSandFrac and getUSandFrac read
	 * it, so it must be set just before those calls.
	 */
	float SandFractionRem;
	
	final static int ContinuePressHighlightTime = 400; //time in ms for the press to be highlighted
	final static int SettingsPressHighlightDuration = 400; //time in ms for the press to be highlighted
	final static int InfoPressHighlightDuration = 400; //time in ms for the press to be highlighted
	
	final static int StartPressHighlightTime = 400; //time in ms for the press to be highlighted
	final static int PausePressHighlightTime = 350; //time in ms for the press to be highlighted
	final static int ResetPressHighlightTime = 400; //time in ms for the press to be highlighted
	final static int TimesUpFadeInTime = 1000; //time in ms for the times up fade in
	
	
	/**
	 * Large-hourglass sand windows in screen pixels, derived in init_graphics from
	 * SandT_Height/1200 design units. The Top fields are screen y values; the Crop fields declared
	 * further down hold the same offsets measured inside bm_sand.
	 */
	float SandWidth;
	float SandLowerHeight;
	/**
	 * Screen y where falling particles land. The render loop moves it up as the lower sand fills,
	 * so grains stop on the sand surface rather than on the glass bottom.
	 */
	float SandStopY;
	float SandUpperHeight;
	float SandStartY;
	float SandLowerTop;
	float SandUpperTop;
	/**
	 * Bottom edge of the lower sand window; a particle that moves below it is dropped.
	 */
	float SandMaxY;
	float SandStartX;
	/**
	 * Largest horizontal distance from SandStartX that a landed particle may slide before it is
	 * dropped, 251/700 of SandWidth. The spawn code also scales each particle's slip length from
	 * it.
	 */
	float SandMaxX;
	float SandLeft;
	/**
	 * Small-timer counterparts of the large sand limits, measured from the top of one list entry;
	 * the drawing code adds that entry's SPTop to place them on screen.
	 */
	float SSandMaxY,SSandStopY;
	 /**
	  * Small-timer sand window and stream values. SSandP_vel is reset in every list iteration to
	  * 0.001 of SmallTimer_Height per millisecond before it is used.
	  */
	 float SSandStartY,SSandStartX,SSandLeft,SSandWidth,SSandLowerHeight,SSandUpperHeight,SsandMaxR,SSandP_vel;

	 
	/**
	 * Null on devices without an accelerometer. AccelerometerFound records this, and every
	 * registration and tilt test checks that flag first.
	 */
	Sensor accelero; //accelerometer
	SensorManager SensorM; //sensor accelerometer
	
	
	/**
	 * Locked from the surface holder at the start of each frame by the render thread and posted at
	 * the end of the frame.
	 */
	Canvas canvas;
	StopwatchGraphicsSurface ourSWSurfaceView; //Graphics Surface
	/**
	 * A touch counts as a press on the start/continue ring when its distance from CenterX/CenterY
	 * is below SandButtonRadius plus this value. With SandT_Width 900 the radius is 207, this
	 * value is 82.8 and the hit radius is 289.8.
	 */
	float SandButtonSW;
	/**
	 * Radius of the start/continue ring, 0.23 of SandT_Width. The ring is drawn with a stroke 0.4
	 * of the radius wide, the same width as SandButtonSW.
	 */
	float SandButtonRadius;
	
	final static float UpsideDownResetTime = 5000;//time for full timer reset when upsidedown
	
	
	/**
	 * The link text in the info dialog launches its store search intent only while this is set;
	 * with it false, tapping the text does nothing.
	 */
	boolean GOOGLE = true;
	
	/**
	 * currenttime is the frame's wall-clock time and lasttime that of the previous completed
	 * frame, so their difference drives all animation. sttime is the working remaining time while
	 * a frame is drawn. laststtime is the selected timer's remaining time from the previous frame,
	 * kept to see it cross zero.
	 */
	long currenttime,lasttime,sttime,laststtime;
	/**
	 * True only from the end of onResume to the start of onPause. onTouch ignores every event
	 * while it is false, so no touch acts on a stopped surface or before the resume time base is
	 * set.
	 */
	Boolean ResumeDone = false;
	
	long TimesUpStartTime; //time at which fade in of times up starts
	
	/**
	 * Number of timers. Every per-timer array is sized by it, but the alarm runnables, colour
	 * filters and many branches list indices 0 to 7 one by one, so changing it means changing
	 * those as well.
	 */
	final static int NoT = 8;
	
	// flag for colour preferences
	Boolean COLOUREDSAND = true;

	//stay awake preference
	boolean stayAwake = true;
	/**
	 * Set by the settings dialog when stayAwake changes. The next onTouch adds or clears the
	 * keep-screen-on window flag and resets this flag, since the dialog listeners only record the
	 * change.
	 */
	boolean UpdateStayAwake = false;
	
	
	//count down alarm preference
	boolean CountDownBeep = true;
	/**
	 * Schedules and cancels per-timer alarms for when the activity is not in front: onPause sets
	 * one for each running timer when AlarmifClosed is set, and onResume cancels all eight.
	 */
	AlarmReciever alarmReciever;
	   
	/**
	 * Scaled artwork, filled by generateBitmaps on the loading thread. bm_usand and bm_lsand are
	 * instead recreated every frame as crops of bm_sand or bm_small_sand, sized to the current
	 * sand level.
	 */
	Bitmap bm_info1, bm_options,bm_base,bm_sand,bm_cdbacktop,bm_uppercap,bm_lowercap,bm_continue,bm_start,bm_reset,bm_pause,bm_small_base,bm_small_caps,bm_usandoverlay,bm_usand,bm_lsand,bm_small_sand,bm_timesup;
	/**
	 * One hue filter per timer colour, built in init_paints. Wherever the code tints by timer,
	 * index 0 uses Gold, 1 Grey, 2 Purple, 3 Turquoise, 4 Red, 5 Yellow, 6 Green and 7 Blue.
	 */
	ColorMatrixColorFilter colorFilterPurple,colorFilterTurquoise,colorFilterRed,colorFilterGold,colorFilterGreen,colorFilterGrey,colorFilterBlue,colorFilterYellow;
	
	/**
	 * Delay in ms between repeats of each timer's alarm sound; the runnable for timer N reposts
	 * itself after AlarmRepeatTimeN.
	 */
	static final int AlarmRepeatTime1 = 250,AlarmRepeatTime2 = 250,AlarmRepeatTime3 = 250,AlarmRepeatTime4 = 250,AlarmRepeatTime5 = 250,AlarmRepeatTime6 = 250,AlarmRepeatTime7 = 250,AlarmRepeatTime0 = 250;
    
	
    /**
     * Set by the loading thread only after layout, paints, text sizes and all bitmaps are ready.
     * Until then the render loop draws only the loading ring and reads none of those fields.
     */
    boolean Graphicsloaded = false;
	Thread loadThread;

	/**
	 * Share of the full sand volume held by each of 50 equal-height slices of the lower window,
	 * bottom slice first. getLSandFrac adds entries until the total passes the fallen fraction, so
	 * the level rises slowly through slices with large entries and quickly through slices with
	 * small ones.
	 */
	final static float lowerSandVolF[] = {0.0003844774f,0.001025273f,0.0016917004f,0.0025631825f,0.0035628236f,
			0.0047675194f,0.0061003743f,0.007484493f,0.008971139f,0.010457784f,0.011918798f,0.01335418f,
			0.014738299f,0.016173681f,0.017583432f,0.01896755f,0.0203773f,0.021710156f,0.022940483f,0.024093915f,
			0.02501666f,0.025554929f,0.025734352f,0.025734352f,0.025734352f,0.025734352f,0.025734352f,
			0.025734352f,0.025734352f,0.025734352f,0.025734352f,0.025734352f,0.025734352f,0.025734352f,
			0.025734352f,0.025734352f,0.025734352f,0.025734352f,0.025734352f,0.025734352f,0.025734352f,
			0.025734352f,0.025734352f,0.025734352f,0.025734352f,0.025734352f,0.025734352f,0.025734352f,
			0.025734352f,0.025734352f};
	/**
	 * The same per-slice volume table for the upper window, used by getUSandFrac with the
	 * remaining fraction. Slice 0 is the bottom of the upper sand, the last part to empty.
	 */
	final static float UpperSandVolF[] = {0.0005000972f,0.0007501459f,0.0010557608f,0.0014447254f,0.0019448226f,
			0.0025560525f,0.0032784152f,0.004167477f,0.0052788043f,0.0065846136f,0.008029339f,0.009585197f,
			0.011141055f,0.012724697f,0.014391688f,0.015975328f,0.01747562f,0.018920345f,0.020253938f,
			0.02150418f,0.022587726f,0.023532353f,0.02436585f,0.025088212f,0.025727225f,0.026227321f,
			0.026671853f,0.027116384f,0.027505348f,0.02778318f,0.027949879f,0.028061012f,0.028172145f,
			0.028255494f,0.02831106f,0.028338844f,0.028338844f,0.028338844f,0.028338844f,0.028338844f,
			0.028338844f,0.028338844f,0.028338844f,0.028338844f,0.028338844f,0.028338844f,0.028338844f,
			0.028338844f,0.028338844f,0.028338844f};
	

	boolean Upsidedown = false; //are we upside down +ve axis direction
	
	/**
	 * Overlay opening speeds in percent per second. 200 per second equals the 0.2 per millisecond
	 * step the render loop applies to the OL*_PC values, so an overlay opens fully in 500 ms.
	 */
	static final float OLsec_PCperSec = 200;
	static final float OLmin_PCperSec = 200;
	static final float OLhrs_PCperSec = 200;
	static final float OLdys_PCperSec = 200;
	
	//some strings for display
	String DT_days,DT_hrs,DT_min,DT_sec,DT_ms;
	/**
	 * DT_chrwidth is the width of "8" in p_digtext. Each field's text left edge is its centre
	 * minus one such width, so a two-digit string is centred and a one-digit days or hours value
	 * is shifted right by one width.
	 */
	float DT_chrwidth,DT_days_Text_Left,DT_days_Center;
	
	float DT_hrs_Text_Left;
	float DT_min_Text_Left;
	float DT_sec_Text_Left;
	float DT_ms_Text_Left;
	
	float DT_hrs_Center;
	float DT_min_Center;
	float DT_sec_Center;
	
	
	// working out the bounds of the page
	float DISPLAY_Width, DISPLAY_Height,CapHeight,DT_Text_Top,Title_Top,Title_Width,Title_Height,Title_Left,Info_Top,Info_Width,Info_Height,Info_Left;
	float ResetButtonCenterY;
	float Start_Top,Start_Width,Start_Height,Start_Left;
	float Pause_Top,Pause_Width,Pause_Height,Pause_Left;
	float Continue_Top,Continue_Width,Continue_Height,Continue_Left;
	float Reset_Top,Reset_Width,Reset_Height,Reset_Left;
	/**
	 * Half-width of the touch band around each digit field centre, 2/24 of CountT_Width. A touch
	 * whose x lies within this distance of DT_days_Center, DT_hrs_Center, DT_min_Center or
	 * DT_sec_Center picks that field.
	 */
	float OL_size;
	
	/**
	 * Countdown panel along the bottom, to the right of the list: full width minus the list, and a
	 * quarter of the display width high. The picker overlays grow upwards from its top edge.
	 */
	float CountT_Top,CountT_Width,CountT_Height,CountT_Left;
	/**
	 * Large hourglass rectangle, kept at a 700:1200 width-to-height ratio and centred in the space
	 * between the title strip and the countdown panel.
	 */
	float SandT_Top,SandT_Width,SandT_Height,SandT_Left;
	/**
	 * Left column holding the settings button and the eight small timers; SelectT_Left is 0 and
	 * the column is one small timer wide.
	 */
	float SelectT_Top,SelectT_Width,SelectT_Height,SelectT_Left;
	/**
	 * Rectangle of bm_usandoverlay, which is drawn over the upper sand whenever any sand remains
	 * there.
	 */
	float USandOL_Top,USandOL_Width,USandOL_Height,USandOL_Left;
	/**
	 * Size of one list entry: height DISPLAY_Height/8.5 floored, width 7/12 of that. Touch rows in
	 * the list use this height.
	 */
	float SmallTimer_Width,SmallTimer_Height;
	float SmallTimerTextSize,SmallTimerTextLeft;
	
	/**
	 * Rectangle of the times-up banner inside the hourglass.
	 */
	float TimesUp_Width,TimesUp_Height,TimesUp_Left,TimesUp_Top;
	/**
	 * Baselines for run-over text after a timer expires: RunOverYpos for h:mm:ss, and
	 * RunOverYpos2, higher up, for the day count.
	 */
	float RunOverYpos,RunOverYpos2;
	/**
	 * Row height of the picker overlays: the height above the countdown panel divided by 18 and
	 * floored. Both drawing and touch decoding use it.
	 */
	float OL_pixelsperrow;
	Random Ran;
	
	//variables for cropping sand graphic
	float cdbacktopheight,SandUpperTopCrop,UpperSandFraction,SandLowerTopCrop,LowerSandFraction,SandLeftCrop;
	//variables for cropping Small sand graphic
	float SSandUpperTopCrop,SSandLowerTopCrop,SSandLeftCrop;
	
	 
	//button press time holders
	long StartPressTime,PausePressTime,ResetPressTime,ContinuePressTime,InfoPressTime,SettingsPressTime;
	/**
	 * Where the fading pause icon is drawn: centred on the touch that paused the timer, then
	 * pushed back inside the hourglass rectangle.
	 */
	float PauseTouchX,PauseTouchY;
	//button press states
	
		
		 
	Paint p_SSandP;
		
	/**
	 * Shared paints. The render thread changes their colour filters and alphas during each frame
	 * to match the timer being drawn.
	 */
	Paint p_background,p_digtext,p_digtextsmall,p_digtextsmallwhite,p_Button,p_settings_hl,p_menu,p_SmallTimerText,p_SmallTimerTextb,p_OLbackground ;
	
	
	
	// dpi of the device
	float dpi;

	
	// For saving / loading preferences
	SharedPreferences prefs;
	
	/**
	 * Created in onCreate on the UI thread, so alarm and notification runnables posted to it run
	 * on that thread, including those posted from the render thread.
	 */
	Handler myHandler;
	
	// For using in the notifications
	int RunCount=0;
	
	// Alarm times
	long AlarmStartTime0, AlarmStartTime1, AlarmStartTime2, AlarmStartTime3,
		 AlarmStartTime4, AlarmStartTime5, AlarmStartTime6, AlarmStartTime7;
	/**
	 * How long an alarm keeps repeating, in ms. The settings dialog offers 5000, 10000, 30000 and
	 * 60000, and the same length bounds the list-entry flash after a timer expires.
	 */
	int AlarmLength=10000;
	
	// CountDown beep handling for each timer
	boolean[][] CountDownBeeped = new boolean[NoT][6];

	/**
	 * One flag per timer. The render thread sets it when that timer expires and starts its alarm
	 * runnable; the runnable clears it after AlarmLength, or a touch clears it to silence the
	 * alarm. The list entry's tinted rectangle is drawn while it is set.
	 */
	Boolean AlarmSounding0=false, AlarmSounding1=false, AlarmSounding2=false, AlarmSounding3=false,
			AlarmSounding4=false, AlarmSounding5=false, AlarmSounding6=false, AlarmSounding7=false;
	
	// Some loading time handlers
	int loadingprogress=0, maxloadingprogress=21, AlarmIDCount=0;
	/**
	 * When set, onPause also asks alarmReciever for an alarm per running timer, in addition to the
	 * in-process notification runnable.
	 */
	boolean AlarmifClosed=true;
	
	// Sound Handlers
	SoundPool sp;
	/**
	 * SoundPool sample IDs. Zero means no sample was loaded into that slot, and every play call
	 * checks for zero before playing.
	 */
	int sound1=0,sound2=0,sound3=0,sound4=0,sound5=0,
		soundA1=0,soundA2=0,soundA3=0,soundA4=0,soundA5=0,
		soundA6=0,soundA7=0,soundA8=0,
		soundBeep=0;
	/**
	 * Playback volume per sample, used for both left and right channels.
	 */
	float  sound_vol1=0.2f, sound_vol2=0.5f, sound_vol3=1.0f, sound_vol4=1.0f,
			 sound_volA1=1.0f,sound_volA2=1.0f,sound_volA3=1.0f,sound_volA4=1.0f,
			 sound_volA5=1.0f,sound_volA6=1.0f,sound_volA7=1.0f,sound_volA8=1.0f,
			 soundBeep_vol=1.0f;
	/**
	 * Master switch for every effect, countdown beep and alarm played through sp. The alarm-sound
	 * preview in settings plays regardless of it.
	 */
	boolean soundOn=true;
	
	// Accelerometer handling
	boolean UseAccelerometer=true;
	/**
	 * Whether getDefaultSensor returned an accelerometer. Upside-down handling runs only when this
	 * and UseAccelerometer are both true.
	 */
	boolean AccelerometerFound=false;
	/**
	 * Extra rotation in degrees added to the computed tilt direction in onSensorChanged before the
	 * upside-down test.
	 */
	float deviceRotation=0f;

	// Settings / Info
	boolean SettingsPressed=false, InfoPressed=false;
	
	// Sand particle control
	float SandParticlesPerMS = 0.01f; // New sand particles per millisecond
	/**
	 * Next slot in the large-particle ring to fill; it wraps to 0 at MaxSandParticles.
	 */
	int SandParticleIndex=0;
	/**
	 * Overwritten every frame from SandT_Height and the timer length before any particle uses it.
	 */
	float SandParticleGrav = 1.0f; // Controls the gravity of the particles
	/**
	 * Alpha lost per millisecond by a stopped particle: starting from 255, a particle fades out in
	 * 255 / 0.25 = 1020 ms.
	 */
	float SandParticleAlphaRate = 0.25f; // Controls how fast the particle fades
	/**
	 * Particle state. InUse marks a live slot. A live particle with neither Landed nor Stopped set
	 * is falling, one with Landed set is sliding on the sand surface, and one with Stopped set is
	 * fading out; each of the three update loops handles one of these states.
	 */
	boolean[] SandP_InUse = new boolean[MaxSandParticles];
	boolean[] SandP_Landed = new boolean[MaxSandParticles]; // SandP_Landed = Sand particle has landed
	boolean[] SandP_Stopped = new boolean[MaxSandParticles]; // SandP_Stopped = Sand particle has finished being processed
	float[] SandP_X = new float[MaxSandParticles];
	float[] SandP_Y = new float[MaxSandParticles];
	float[] SandP_Angle = new float[MaxSandParticles];
	float[] SandP_Vel = new float[MaxSandParticles]; // Sand particle velocity
	/**
	 * Used as a distance: a landed particle stops once its vertical distance from SandStopY
	 * exceeds this value, which is set at spawn to a random 0.055 to 0.5445 of SandMaxX.
	 */
	float[] SandP_SlipY = new float[MaxSandParticles]; // Sand Particle - holds the last location the particle started slipping at
	float[] SandP_Rad = new float[MaxSandParticles];
	float[] SandP_Alpha = new float[MaxSandParticles];
	int[] SandP_R = new int[MaxSandParticles];
	int[] SandP_G = new int[MaxSandParticles];
	int[] SandP_B = new int[MaxSandParticles];
	
	// Sand settled particle control - keeps track of particles that have finished moving.
	int SSandParticleIndex=0;
	/**
	 * Per-timer stream particles for the small list hourglasses, indexed [timer][slot]. Positions
	 * are screen coordinates that already include the entry's SPTop.
	 */
	float[][] SSandP_X = new float[NoT][MaxSSandParticles];
	float[][] SSandP_Y = new float[NoT][MaxSSandParticles];
	float[][] SSandP_Rad= new float[NoT][MaxSSandParticles];
	boolean[][] SSandP_InUse=new boolean[NoT][MaxSSandParticles];
	
	// Timers
	int CurrentT=0; // Current Timer
	boolean[] TStarted=new boolean[NoT]; // Timer started
	boolean[] TPaused=new boolean[NoT]; // Timer paused
	/**
	 * Remaining time of timer i is derived, not stored: ResetTimes[i] when not started,
	 * StopRemTimes[i] when paused, and StopRemTimes[i] - (now - StartTimes[i]) while running.
	 * StartTimes holds wall-clock ms, so a running timer keeps counting while the app is closed.
	 */
	long[] StartTimes=new long[NoT]; // Contains the Starting time for the timers
	long[] StopRemTimes=new long[NoT]; // Contains the Remaining time on the timer when stopped or paused
	long[] ResetTimes=new long[NoT]; // Contains the Reset time, for when the timer is stopped / ended
	String[] TimerNames={"Timer 1","Timer 2","Timer 3","Timer 4","Timer 5","Timer 6","Timer 7","Timer 8"}; // Timer names
	/**
	 * Index 0..7 of the alarm sample for each timer, mapping to soundA1 through soundA8 in that
	 * order.
	 */
	int[] AlarmSound=new int[NoT]; // Keeps track of which alarm sound to use for each timer
	boolean[] TExpired=new boolean[NoT]; // Timer has run past zero; latched so its alarm is requested once
	
	// Options List
	boolean OLdys_Open=false,OLhrs_Open=false,OLmin_Open=false,OLsec_Open=false; // False until open
	/**
	 * Open percentage 0..100 of each picker overlay. It rises towards 100 while the overlay is
	 * open and falls back to 0 after it closes, and both the drawn height and the touch row
	 * mapping scale with it.
	 */
	float OLdys_PC=0.00f,OLhrs_PC=0.0f,OLmin_PC=0.0f,OLsec_PC=0.0f;
	/**
	 * Set when a tap closes an overlay, so that ACTION_MOVE events later in the same gesture do
	 * not reopen it; ACTION_UP clears it.
	 */
	boolean OLClosing=false;
	/**
	 * Day part of the last run-over string built by getDigitalStringOR; empty when the overrun is
	 * under one day.
	 */
	String daysstring="";
	
	// Handles buttons
	boolean TouchedInList=false;
	/**
	 * Short-lived press animation flags, each paired with its *PressTime. The render loop clears
	 * them once their animation has run.
	 */
	boolean StartPressed=false, PausePressed=false, ContinuePressed=false, ResetPressed=false;
	boolean CanReset=true; // Avoids Reset doing things when times have finished.
	boolean TimesUp=false; // Stores when the times have finished for Start / Reset button.
	
	// Alarm Handlers
	// Repeats the alarm sound of one timer every 250 ms until AlarmLength has passed
	private Runnable runnableAlarm0 = new Runnable() {
		 // Runs on myHandler for timer 0. It first clears AlarmSounding0 once AlarmLength has
		 // passed since AlarmStartTime0, then plays the sample chosen by AlarmSound[0], then
		 // reposts itself while the flag is still set. The run that clears the flag still plays
		 // once, so AlarmLength 10000 with 250 ms repeats gives about 41 plays.
		 public void run() {
			// Decide if Alarm time is finished
			if (System.currentTimeMillis()-AlarmStartTime0>AlarmLength){AlarmSounding0=false;}
			// Play Alarm sound
			int timer=0; // Index of the timer this alarm belongs to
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
			// Reposting only while the flag is set ends the chain. A touch that clears the flag
			// stops the sound at the next run, at most 250 ms later.
			if (AlarmSounding0){myHandler.postDelayed(this, AlarmRepeatTime0);}
		 }
	};
	/**
	 * Timer 1's alarm loop, the same as runnableAlarm0 but reading AlarmStartTime1, AlarmSounding1
	 * and AlarmSound[1].
	 */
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
				if (AlarmSounding1){myHandler.postDelayed(this, AlarmRepeatTime1);}
			 }
	};
	/**
	 * Timer 2's alarm loop, reading AlarmStartTime2, AlarmSounding2 and AlarmSound[2].
	 */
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
				if (AlarmSounding2){myHandler.postDelayed(this, AlarmRepeatTime2);}
			 }
	};
	/**
	 * Timer 3's alarm loop, reading AlarmStartTime3, AlarmSounding3 and AlarmSound[3].
	 */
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
				if (AlarmSounding3){myHandler.postDelayed(this, AlarmRepeatTime3);}
			 }
	};
	/**
	 * Timer 4's alarm loop, reading AlarmStartTime4, AlarmSounding4 and AlarmSound[4].
	 */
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
				if (AlarmSounding4){myHandler.postDelayed(this, AlarmRepeatTime4);}
			 }
	};
	/**
	 * Timer 5's alarm loop, reading AlarmStartTime5, AlarmSounding5 and AlarmSound[5].
	 */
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
				if (AlarmSounding5){myHandler.postDelayed(this, AlarmRepeatTime5);}
			 }
	};
	/**
	 * Timer 6's alarm loop, reading AlarmStartTime6, AlarmSounding6 and AlarmSound[6].
	 */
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
				if (AlarmSounding6){myHandler.postDelayed(this, AlarmRepeatTime6);}
			 }
	};
	/**
	 * Timer 7's alarm loop, reading AlarmStartTime7, AlarmSounding7 and AlarmSound[7].
	 */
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
				if (AlarmSounding7){myHandler.postDelayed(this, AlarmRepeatTime7);}
			 }
	};
	
	// Times-up notifications, one per timer
		private Runnable runnable0 = new Runnable() {

		 // Posted by onPause with timer 0's remaining time as the delay and removed again by
		 // onResume, so it fires only if the app stays in the background until timer 0 runs out.
		 public void run() {
			 int savedCount=prefs.getInt("RunCount", RunCount);
			 // Only notify while the saved RunCount still matches this instance's
			 if (RunCount==savedCount){
					// The large icon is decoded and scaled to the platform's large-icon size each
					// time the runnable fires.
					Resources res = getApplicationContext().getResources();
					int h = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
					int w = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
					Bitmap largeicon =
					Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.notification), w, h, true);

					Intent intent = new Intent(MainActivity.this,
							MainActivity.class);
					// Tapping the notification starts MainActivity. Request code 0 and flags 0 are
					// the same for all eight runnables.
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
						
						// Adds the default notification sound to whatever defaults the builder
						// already set.
						noti.defaults |= Notification.DEFAULT_SOUND;


						// All eight runnables post with ID 0, so a later times-up notification
						// replaces one that is still showing.
						nm.notify(0, noti);
			 }
		 }
	};
	/**
	 * Timer 1's times-up notification, the same as runnable0 but showing TimerNames[1].
	 */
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
	/**
	 * Timer 2's times-up notification, showing TimerNames[2].
	 */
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
	/**
	 * Timer 3's times-up notification, showing TimerNames[3].
	 */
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
	/**
	 * Timer 4's times-up notification, showing TimerNames[4].
	 */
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
	/**
	 * Timer 5's times-up notification, showing TimerNames[5].
	 */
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
	/**
	 * Timer 6's times-up notification, showing TimerNames[6].
	 */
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
	/**
	 * Timer 7's times-up notification, showing TimerNames[7].
	 */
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
	Notification noti;

	/**
	 * Sets up everything that lasts for the activity's life: saved state, the run counter,
	 * handler, sounds, sensor and the drawing surface. The display-dependent layout and bitmaps
	 * are left to load_thread so the surface can show progress meanwhile.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is worked out from the whole display
		DISPLAY_Width = getResources().getDisplayMetrics().widthPixels;
		DISPLAY_Height = getResources().getDisplayMetrics().heightPixels;

		// The fields are the first-run defaults that init_prefs stores
		init_vars();
		// init_prefs also loads the saved RunCount, so it must run before the increment below.
		init_prefs();

		// A newer saved RunCount silences the times-up runnables still queued by an earlier
		// instance, so it is stored at once.
		RunCount++;
		prefs.edit().putInt("RunCount", RunCount).commit();

		// Bound to the UI thread's looper because onCreate runs there.
		myHandler = new Handler();
		Ran = new Random();
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		alarmReciever = new AlarmReciever();

		// Alarm sounds in the order of AlarmSound 0 to 7, then the effects
		sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundA1 = sp.load(this, R.raw.vibes, 1);
		soundA2 = sp.load(this, R.raw.bell, 1);
		soundA3 = sp.load(this, R.raw.abc, 1);
		soundA4 = sp.load(this, R.raw.banjo, 1);
		soundA5 = sp.load(this, R.raw.sitar, 1);
		soundA6 = sp.load(this, R.raw.duh, 1);
		soundA7 = sp.load(this, R.raw.steeldrum, 1);
		soundA8 = sp.load(this, R.raw.tweet, 1);
		sound1 = sp.load(this, R.raw.clickdown, 1);	// refused touch
		sound3 = sp.load(this, R.raw.clcik, 1);		// tick and select
		sound5 = sp.load(this, R.raw.wood2, 1);		// button press
		soundBeep = sp.load(this, R.raw.cgc, 1);	// countdown

		SensorM = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		accelero = SensorM.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		AccelerometerFound = accelero != null;

		// The surface is the whole content view, and this activity is its only touch listener.
		ourSWSurfaceView = new StopwatchGraphicsSurface(this);
		ourSWSurfaceView.setOnTouchListener(this);
		setContentView(ourSWSurfaceView);

		// Layout, paints and bitmaps are built on a separate thread; the render thread started in
		// onResume shows a loading ring until Graphicsloaded is set.
		load_thread();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Back in the app: its own alarms take over from the notifications and closed-app alarms
		Runnable[] notifications = {runnable0, runnable1, runnable2, runnable3, runnable4, runnable5, runnable6, runnable7};
		for (int i = 0; i < NoT; i++) {
			myHandler.removeCallbacks(notifications[i]);
			alarmReciever.cancelAlarm(this, i);
		}

		// Applies the saved stay-awake preference. When it is off, the flag is not cleared here;
		// onTouch clears it through UpdateStayAwake.
		if (stayAwake)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Tilt updates arrive at UI rate and only while the activity is resumed; onPause
		// unregisters the listener.
		if (AccelerometerFound)
			SensorM.registerListener(this, accelero, SensorManager.SENSOR_DELAY_UI);

		// The first frame's delta is taken from here, not from 0
		lasttime = System.currentTimeMillis();
		// Starts a new render thread for this resume.
		ourSWSurfaceView.resume();
		// Touches are accepted only from this point on.
		ResumeDone = true;
	}

	/**
	 * Undoes onResume in reverse order. Touches are refused first, then pause() waits for the
	 * render thread's current frame to finish, so set_prefs saves state that no frame is still
	 * changing.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		ResumeDone = false;
		ourSWSurfaceView.pause();
		SensorM.unregisterListener(this);
		set_prefs();

		// Each running timer gets its times-up notification, and with AlarmifClosed an alarm too
		Runnable[] notifications = {runnable0, runnable1, runnable2, runnable3, runnable4, runnable5, runnable6, runnable7};
		long now = System.currentTimeMillis();
		for (int i = 0; i < NoT; i++) {
			// Remaining time as the render loop computes it. For example, StopRemTimes 60000 with
			// a start 20000 ms ago leaves 40000, so the notification is queued for 40 s from now.
			long timeRem = StopRemTimes[i] - (now - StartTimes[i]);
			// Paused, idle and already expired timers get nothing, since they have no times-up
			// moment ahead.
			if (TStarted[i] && !TPaused[i] && timeRem > 0) {
				myHandler.postDelayed(notifications[i], timeRem);
				if (AlarmifClosed)
					alarmReciever.setAlarm(this, i, timeRem, i);
			}
		}
	}

	/**
	 * Handles raw touch events on the surface and returns true for all of them. ACTION_DOWN and
	 * ACTION_POINTER_DOWN go through action_touch with the event time converted to wall clock;
	 * ACTION_DOWN also toggles overlays or opens the name or info dialog. ACTION_MOVE drags the
	 * selection through the list, opens overlays under the finger and sets values, and ACTION_UP
	 * closes overlays when the finger lifts outside them.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
				
		if(UpdateStayAwake){		//Toggle keep awake status of screen
			if (stayAwake)			
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			else
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);			
			UpdateStayAwake=false;
		}
		
		// Before the first onResume completes, or after onPause begins, every event falls through
		// to return true without effect.
		if(ResumeDone){

		
		int actionEvent = event.getActionMasked();
		// Index of the pointer that changed. For ACTION_MOVE this is 0, so moves follow the first
		// finger.
		int index=event.getActionIndex();
		switch (actionEvent) {
		
		// Lifting the finger closes any open overlay unless it lifts inside the open overlay's
		// digit column in the panel or inside the overlay's visible height above the panel.
		case MotionEvent.ACTION_UP:
			
			float x = event.getX(index);
			float y = event.getY(index);
			
			//Close overlays if touched outside
			if((x>=CountT_Left && y>=CountT_Top && ((OLdys_Open && x>(DT_days_Center-OL_size) && x<(DT_days_Center+OL_size)) || (OLhrs_Open && x>(DT_hrs_Center-OL_size) && x<(DT_hrs_Center+OL_size)) || (OLmin_Open && x>(DT_min_Center-OL_size) && x<(DT_min_Center+OL_size)) || (OLsec_Open && x>(DT_sec_Center-OL_size) && x<(DT_sec_Center+OL_size))))
					|| ((x>=CountT_Left) && y<CountT_Top && ((OLdys_Open && y>(CountT_Top-OLdys_PC*OL_pixelsperrow*0.15f)) || (OLhrs_Open && y>(CountT_Top-OLhrs_PC*OL_pixelsperrow*0.05f)) || (OLmin_Open && y>(CountT_Top-OLmin_PC*OL_pixelsperrow*0.11f)) || (OLsec_Open && y>(CountT_Top-OLsec_PC*OL_pixelsperrow*0.11f))))
				) {	
		
				//x is inside overlay panel, so don't close
			}
			else{
				// The height tests above use PC times rows/100: 0.15 for the 15 day rows, 0.05 for
				// the 5 hour rows and 0.11 for the 11 minute or second rows. A fully open minutes
				// overlay therefore reaches 11 rows above CountT_Top.
				OLdys_Open=false; OLhrs_Open=false; OLmin_Open=false; OLsec_Open=false;
			}
			// The end of the gesture lets the next ACTION_MOVE open overlays again.
			OLClosing=false;
			break;
		
		// A first finger down runs action_touch for the buttons, then also toggles an overlay when
		// it lands in the panel, or opens the name or info dialog when it lands in the title
		// strip.
		case MotionEvent.ACTION_DOWN:		
			x = event.getX(index);
			y = event.getY(index);
			
			long d = event.getEventTime();
			// Event times use the uptime clock while StartTimes uses wall-clock ms, so the touch
			// is shifted by its age. An event 30 ms old gives touchtime = now - 30, which keeps a
			// start or pause exact to the touch rather than to when it was handled.
			long touchtime=System.currentTimeMillis()-(SystemClock.uptimeMillis()-d);
			action_touch(x, y, touchtime);
			
			// Taps in the countdown panel toggle the picker overlay of the field under the finger.
			if((x>=CountT_Left && y>=CountT_Top)){
				if(TStarted[CurrentT] && !TPaused[CurrentT]){ //Must pause before showing overlays or editing anything.
					if(sound1!=0 && soundOn)sp.play(sound1, sound_vol1,sound_vol1, 0, 0, 1f);					
				}
				else{
					//Determine if user is trying to set one of the countdown time fields, and toggle overlay
					if((x>(DT_days_Center-OL_size) && x<(DT_days_Center+OL_size))){
						if(OLdys_Open){ //If already shown, close it
							// OLClosing keeps the MOVE events of this same gesture from reopening
							// the overlay just closed.
							OLdys_Open=false; OLClosing=true;
							if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3*0.25f,sound_vol3*0.25f, 0, 0, 1.7f);
						}
						else{
							OLhrs_Open=false; OLmin_Open=false; OLsec_Open=false;				
							// Opening one overlay zeroes every PC, so the new overlay grows from
							// nothing and any other overlay that is still shrinking disappears at
							// once.
							OLdys_Open=true;	OLsec_PC=0;		OLmin_PC=0;		OLhrs_PC=0;		OLdys_PC=0;
							if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3*0.25f,sound_vol3*0.25f, 0, 0, 1.7f);
							OLClosing=false;
						}
					}
					// Hours field, toggled the same way as days.
					if((x>(DT_hrs_Center-OL_size) && x<(DT_hrs_Center+OL_size))){
						if(OLhrs_Open){ //If already shown, close it
							OLhrs_Open=false;	OLClosing=true;
							if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3*0.25f,sound_vol3*0.25f, 0, 0, 1.7f);
						}
						else{
							OLdys_Open=false; OLmin_Open=false; OLsec_Open=false;				
							OLhrs_Open=true;	OLsec_PC=0;		OLmin_PC=0;		OLhrs_PC=0;		OLdys_PC=0;
							if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3*0.25f,sound_vol3*0.25f, 0, 0, 1.7f);
							OLClosing=false;
						}
					}
					// Minutes field, toggled the same way as days.
					if((x>(DT_min_Center-OL_size) && x<(DT_min_Center+OL_size))){
						if(OLmin_Open){ //If already shown, close it
							OLmin_Open=false; OLClosing=true;
							if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3*0.25f,sound_vol3*0.25f, 0, 0, 1.7f);
						}
						else{
							OLhrs_Open=false; OLdys_Open=false; OLsec_Open=false;				
							OLmin_Open=true;	OLsec_PC=0;		OLmin_PC=0;		OLhrs_PC=0;		OLdys_PC=0;
							if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3*0.25f,sound_vol3*0.25f, 0, 0, 1.7f);
							OLClosing=false;
						}
					}
					// Seconds field, toggled the same way as days.
					if((x>(DT_sec_Center-OL_size) && x<(DT_sec_Center+OL_size))){
						if(OLsec_Open){ //If already shown, close it
							OLsec_Open=false; OLClosing=true;
							if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3*0.25f,sound_vol3*0.25f, 0, 0, 1.7f);
						}
						else{
							OLhrs_Open=false; OLmin_Open=false; OLdys_Open=false;				
							OLsec_Open=true;	OLsec_PC=0;		OLmin_PC=0;		OLhrs_PC=0;		OLdys_PC=0;
							if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3*0.25f,sound_vol3*0.25f, 0, 0, 1.7f);
							OLClosing=false;
						}
					}
				}
			}
			
			//Determine if the user is trying to edit the name of the timer
			if(x>=CountT_Left && y<SandT_Top){
				// The strip above the hourglass and right of the list holds the timer name; the
				// square at its right end is the info button, and a tap anywhere else in the strip
				// opens the rename dialog.
				if(y>=Info_Top && y<(Info_Top+Info_Height) && x>=Info_Left && x<(Info_Left+Info_Width)){ //Info press													
					// Press time for the render loop, which draws the info icon highlighted for
					// 400 ms.
					InfoPressed=true;
					InfoPressTime=System.currentTimeMillis();
					
					if(sound5!=0 && soundOn)sp.play(sound5, 1, 1, 0, 0, 1.7f);
					// Opens the info dialog.
					interlink();
					}
				else{
														
					// Rename dialog for the selected timer, prefilled with its current name.
					LayoutInflater linf = LayoutInflater.from(this);
					final View nnView = linf.inflate(R.layout.activity_main, null); //Layout holding editText1
			        
			        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			        alertDialogBuilder.setView(nnView);
	 
			        final EditText tinput = (EditText) nnView.findViewById(R.id.editText1);
			        tinput.setText(TimerNames[CurrentT]);
			        // set dialog message
			        alertDialogBuilder
			            .setCancelable(false)
			            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			            	public void onClick(DialogInterface dialog,int id) {
			                dialog.cancel();
			            	}
			            })
			            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			                // The name takes effect at once but is written to preferences only at
			                // the next set_prefs, from the settings Done button or onPause.
			                public void onClick(DialogInterface dialog,int id) {
			                    TimerNames[CurrentT]=tinput.getText().toString();
			                }
			            });
			 
			        AlertDialog adchangename = alertDialogBuilder.create();

			        // show it
			        adchangename.show();
				}
			}
			
			
			break;
			
			
			
		// A second finger gets only the button handling in action_touch; it does not toggle
		// overlays or open dialogs.
		case MotionEvent.ACTION_POINTER_DOWN: //Button for second finger was pushed
			x = event.getX(index);
			y = event.getY(index);

			long dd = event.getEventTime();
			long touchtimed=System.currentTimeMillis()-(SystemClock.uptimeMillis()-dd);
			action_touch(x, y, touchtimed);

			break;
		
		// Dragging in the list switches timers, dragging along the panel opens overlays, and
		// dragging over an open overlay sets values continuously.
		case MotionEvent.ACTION_MOVE:

			x = event.getX(index);
			y = event.getY(index);
			
			//Select your timer block in list, or edit timer settings
			int sel;
			if(x>=SelectT_Left && (x<(SelectT_Left+SelectT_Width))){ //Select Timer																							
				if(y<(DISPLAY_Height/17.0f)){//Bounds not on list
					//Ignore
				}
				else{														
					// Rows start below the settings strip, which is 1/17 of the height. On a
					// 1080x1920 display the strip is 112.9 and SmallTimer_Height 225, so y 600
					// gives floor(487.1/225) = 2, which selects timer 2.
					sel=(int) Math.floor((y-(DISPLAY_Height/17.0f))/SmallTimer_Height); //Space between top of screen and list
					if(sel<0) sel=0;
					if(sel>7) sel=7;
					if(CurrentT!=sel){	//Sound effect when touching, only once.
						// Switching timers clears the per-timer press state, so leftovers of the
						// previous timer's animations are not shown on the new one.
						TouchedInList=false;
						CurrentT=sel;
						
						if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3,sound_vol3, 0, 0, 1.2f);
						// Drops the old timer's falling sand so it is not drawn in the new timer's
						// hourglass.
						for(int i=0; i<MaxSandParticles; i++)SandP_InUse[i]=false;
						
						PausePressed=false; ContinuePressed=false; ResetPressed=false;PausePressed=false; 
						// With laststtime 0, the zero-crossing test in the render loop cannot fire
						// on the first frame of the new timer. Switching to an already expired
						// timer shows its banner without restarting the fade or blocking reset.
						laststtime=0;
						TimesUp=false;
						CanReset=true;
					}
				}
			}
			
			//Toggle time adjustment overlays
			if((x>=CountT_Left && y>=CountT_Top) && !OLClosing && (!TStarted[CurrentT] || (TStarted[CurrentT] && TPaused[CurrentT]))){ //When timer is not running				
				// Sliding across the panel opens the overlay of the field under the finger, but
				// only while the timer is not running and no tap in this gesture has closed one.
				if((!OLdys_Open) && (x>(DT_days_Center-OL_size) && x<(DT_days_Center+OL_size))){
					OLhrs_Open=false; OLmin_Open=false; OLsec_Open=false;
					OLdys_Open=true;
					OLsec_PC=0;		OLmin_PC=0;		OLhrs_PC=0;		OLdys_PC=0;
					if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3*0.25f,sound_vol3*0.25f, 0, 0, 1.7f);
					
				}
				if((!OLhrs_Open) && (x>(DT_hrs_Center-OL_size) && x<(DT_hrs_Center+OL_size))){
					OLdys_Open=false; OLmin_Open=false; OLsec_Open=false;
					OLhrs_Open=true;
					OLsec_PC=0;		OLmin_PC=0;		OLhrs_PC=0;		OLdys_PC=0;
					if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3*0.25f,sound_vol3*0.25f, 0, 0, 1.7f);
				}
				if((!OLmin_Open) && (x>(DT_min_Center-OL_size) && x<(DT_min_Center+OL_size))){
					OLhrs_Open=false; OLdys_Open=false; OLsec_Open=false;
					OLmin_Open=true;
					OLsec_PC=0;		OLmin_PC=0;		OLhrs_PC=0;		OLdys_PC=0;
					if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3*0.25f,sound_vol3*0.25f, 0, 0, 1.7f);
				}
				if((!OLsec_Open) && (x>(DT_sec_Center-OL_size) && x<(DT_sec_Center+OL_size))){
					OLhrs_Open=false; OLmin_Open=false; OLdys_Open=false;
					OLsec_Open=true;
					OLsec_PC=0;		OLmin_PC=0;		OLhrs_PC=0;		OLdys_PC=0;
					if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3*0.25f,sound_vol3*0.25f, 0, 0, 1.7f);
				}
				// Sliding right past the seconds field closes every overlay.
				if((x>(DT_sec_Center+OL_size))){
					OLhrs_Open=false; OLdys_Open=false; OLsec_Open=false; OLmin_Open=false;
				}
				
			}
			
			
			
			// Touches above the panel and right of the hourglass's left edge edit the value of
			// whichever overlay is open.
			if((x>(SandT_Left) && y<(CountT_Top))){ //Editing Timer values															
				//Change the time values, using the  overlays
				if(OLdys_Open){
					// Decodes the touched cell. y2 is measured from the top of the visible overlay
					// and x2 from the panel's left edge; the width is split into seven columns
					// with Math.round, and the number cells sit in columns 1 to 6. Row 0 is the
					// title. Row 3, column 2 gives (3-1)*6 + (2-1) = 13.
					float OLHeight=OLdys_PC*OL_pixelsperrow*0.15f; //0.15f goes from ratio to row number
					float y2=y-(CountT_Top-OLHeight);
					float x2=x-(CountT_Left);
					int col=Math.round((x2/CountT_Width)*7);
					// Columns 0 and 7 are margins with no numbers in them.
					if(col>0 && col<7){ //Not the leftmost entry
						int row=(int) Math.floor((y2)/OL_pixelsperrow);
						if(row>0){	//Not the top row
							int ndays=(row-1)*(6) + (col-1);
							updatedays(ndays);
							// The remaining time changed, so every countdown beep of this timer
							// may sound again.
							for(int kl=0; kl<6; kl++)CountDownBeeped[CurrentT][kl]=false;//Reset
						}
					}
				}
					
				if(OLhrs_Open){
					// The hours overlay has 5 rows: a title and 4 rows of six, giving values 0 to
					// 23.
					float OLHeight=OLhrs_PC*OL_pixelsperrow*0.05f; //0.05f goes from ratio to row number
					float y2=y-(CountT_Top-OLHeight);
					float x2=x-(CountT_Left);
					int col=Math.round((x2/CountT_Width)*7);
					if(col>0 && col<7){ //Not the leftmost entry
						int row=(int) Math.floor((y2)/OL_pixelsperrow);
						if(row>0){	//Not the top row
							int nhrs=(row-1)*(6) + (col-1);
							updatehrs(nhrs);
							for(int kl=0; kl<6; kl++)CountDownBeeped[CurrentT][kl]=false;//Reset
						}
					}
				}
					
				if(OLmin_Open){
					// Minutes use 11 rows: a title and 10 rows of six, giving values 0 to 59.
					float OLHeight=OLmin_PC*OL_pixelsperrow*0.11f; //0.11f goes from ratio to row number
					float y2=y-(CountT_Top-OLHeight);
					float x2=x-(CountT_Left);
					int col=Math.round((x2/CountT_Width)*7);
					if(col>0 && col<7){ //Not the leftmost entry
						int row=(int) Math.floor((y2)/OL_pixelsperrow);
						if(row>0){	//Not the top row
							int nmin=(row-1)*(6) + (col-1);
							updatemin(nmin);
							for(int kl=0; kl<6; kl++)CountDownBeeped[CurrentT][kl]=false;//Reset
						}
					}
				}
					
				if(OLsec_Open){
					// Seconds use the same 11-row layout as minutes.
					float OLHeight=OLsec_PC*OL_pixelsperrow*0.11f; //0.11f goes from ratio to row number
					float y2=y-(CountT_Top-OLHeight);
					float x2=x-(CountT_Left);
					int col=Math.round((x2/CountT_Width)*7);
					if(col>0 && col<7){ //Not the leftmost entry
						int row=(int) Math.floor((y2)/OL_pixelsperrow);
						if(row>0){	//Not the top row
							int nsec=(row-1)*(6) + (col-1);
							updatesec(nsec);
							for(int kl=0; kl<6; kl++)CountDownBeeped[CurrentT][kl]=false;//Reset
						}
					}
				}				
			}	
			
		
			
			
			break;
		case MotionEvent.ACTION_POINTER_UP:

			break;
		default:
			break;
		}
		
		
		
				
		} //If-statement for ResumeDone before being allowed to touch the screen
		// Consuming every event keeps the rest of the gesture coming to this listener.
		return true;
	}


	/**
	 * Handles one finger press at (X, Y) taken at wall-clock time tt, testing in priority order.
	 * First, a press right of the list and above the hourglass's bottom silences the selected
	 * timer's alarm and does nothing else. Next, a press in the list column opens settings or
	 * picks a timer. Last, a press in the hourglass band either drives the timer's buttons or,
	 * while an overlay is open, sets the field value.
	 */
	private void action_touch(float X, float Y, long tt){
	    // a touch in the main area only silences the alarm of the current timer
	    if (AlarmSounding0 && (CurrentT == 0) && (X > SelectT_Left + SelectT_Width) && (Y < SandT_Top + SandT_Height)) {
	             // Only the selected timer's alarm can be silenced from the main area; because the
	             // rest of the chain is else-if, the press ends here.
	             AlarmSounding0 = false;
	    }
	    else if (AlarmSounding1 && (CurrentT == 1) && (X > SelectT_Left + SelectT_Width) && (Y < SandT_Top + SandT_Height)) { 
	             AlarmSounding1 = false;
	    }
	    else if (AlarmSounding2 && (CurrentT == 2) && (X > SelectT_Left + SelectT_Width) && (Y < SandT_Top + SandT_Height)) {
	             AlarmSounding2 = false;
	    }
	    else if (AlarmSounding3 && (CurrentT == 3) && (X > SelectT_Left + SelectT_Width) && (Y < SandT_Top + SandT_Height)) {
	             AlarmSounding3 = false;
	    }
	    else if (AlarmSounding4 && (CurrentT == 4) && (X > SelectT_Left + SelectT_Width) && (Y < SandT_Top + SandT_Height)) { 
	             AlarmSounding4 = false;
	    }
	    else if (AlarmSounding5 && (CurrentT == 5) && (X > SelectT_Left + SelectT_Width) && (Y < SandT_Top + SandT_Height)) { 
	             AlarmSounding5 = false;
	    }
	    else if (AlarmSounding6 && (CurrentT == 6) && (X > SelectT_Left + SelectT_Width) && (Y < SandT_Top + SandT_Height)) {
	             AlarmSounding6 = false;
	    }
	    else if (AlarmSounding7 && (CurrentT == 7) && (X > SelectT_Left + SelectT_Width) && (Y < SandT_Top + SandT_Height)) {
	             AlarmSounding7 = false;
	    }
	    
	    ///////////////////////////////
	    //  Screen List SELECTOR
	    ///////////////////////////////
	    
	    else if ((X >= SelectT_Left) && (X < SelectT_Left + SelectT_Width)) {
	             ///////////////////////////////
	             //  Screen List -  main settings
	             ///////////////////////////////
	             
	             if (Y < DISPLAY_Height/17) {
	                // The top 1/17 of the list column is the settings button; the render loop
	                // highlights it for 400 ms from SettingsPressTime.
	                SettingsPressed = true;
	                SettingsPressTime = System.currentTimeMillis();
	                mainsettings();
	    			if ((sound5 != 0) && soundOn) {
		                sp.play(sound5, 1, 1, 0, 0, 2);
	    			}
	                // Returning keeps the press from also being read as a timer pick.
	                return;
	             } 
	             ///////////////////////////////
	             //  Screen List -  sanding timers
	             ///////////////////////////////
	    	
	             
	             int NewTNo = (int)Math.floor((Y - DISPLAY_Height/17)/SmallTimer_Height);
	             // Clamping maps a press below the eighth entry to timer 7 and one at the very top
	             // edge to timer 0.
	             if (NewTNo < 0) NewTNo = 0;
	             if (NewTNo > 7) NewTNo = 7;
	             
	             // A press on a list timer whose alarm is sounding only silences it; cont stays
	             // true otherwise, and only then does the selection change.
	             boolean cont = true;   
	    	     if (AlarmSounding0)
	    	         if (NewTNo == 0) {         
	    	            AlarmSounding0 = false;
	    	            cont = false;
	    	         }
	            if (AlarmSounding1)
	            	if (NewTNo==1) {
	            		AlarmSounding1 = false;
	            		cont = false;
	            	}
	          
	            if (AlarmSounding2)
	            	if (NewTNo == 2) {
	            		AlarmSounding2 = false;
	            		cont = false;
	            	}
	          
	            if (AlarmSounding3)
	            	if (NewTNo == 3) {
	            		AlarmSounding3 = false;
	            		cont = false;
	            	}
	          
	            if (AlarmSounding4)
	            	if (NewTNo == 4) {
	            		AlarmSounding4 = false;
	            		cont = false;
	            	}
	          
	            if (AlarmSounding5) 
	            	if (NewTNo == 5) {
	            		AlarmSounding5 = false;
	            		cont = false;
	            	}
	          
	            if (AlarmSounding6) 
	            	if (NewTNo == 6) {
	            		AlarmSounding6 = false;
	            		cont = false;
	            	}
	          
	            if (AlarmSounding7)
	            	if (NewTNo == 7) {
	            		AlarmSounding7 = false;
	            		cont = false;
	            	}
	          
	            if (cont)
	                if (CurrentT != NewTNo) {
	            	   
	                	TouchedInList = false;
	                   // Switching timers also clears the large-hourglass particles and the press
	                   // and times-up state tied to the old timer.
	                   CurrentT = NewTNo;       
	                   
	   	               if ((sound3 != 0) && soundOn) {
	   	   	                sp.play(sound3, sound_vol3, sound_vol3, 0, 0, 1.2f);
	   	   	           }
	                   
	                   for (int i=0; i < MaxSandParticles; i++) {
	                      SandP_InUse[i] = false;
	                   }
	                    
	                   PausePressed = false;
	                   ContinuePressed = false;
	                   ResetPressed = false;
	                   PausePressed = false;
	                   
	                   // Keeps the zero-crossing test from firing on the new timer's first frame.
	                   laststtime = 0;
	                   
	                   TimesUp = false;
	                   
	                   CanReset = true;
	                }
	    }
	    else if ((Y >= SandT_Top) && (Y < SandT_Top + SandT_Height)) {
	    	
				// With no overlay open, the hourglass band acts as the timer's buttons.
				if (!OLhrs_Open && !OLmin_Open && !OLsec_Open && !OLdys_Open) {
					
			       float xc = X - CenterX;
				   float yc = Y - CenterY;
				   // Distance from the ring centre, used below for the start/continue hit test.
				   float distXY = (float)Math.sqrt((xc*xc + yc*yc));
				   
				   float angle_ok = calcAng(xc,yc) + 90f;
					   while (angle_ok < -180) angle_ok += 360;
					   while (angle_ok >  180) angle_ok -= 360;
				   
				   long touch_timetmp; 
				   touch_timetmp = tt;
				   
				   
				   ///////////////////////////////
				   //  Sanding Timer
				   ///////////////////////////////
				   
				   if (TStarted[CurrentT]) {
						 // A running timer pauses on a press anywhere in the band, not only on the
						 // ring.
						 if ( (!TPaused[CurrentT]) && (!TimesUp) ) {
				            TPaused[CurrentT] = true;
				            PausePressTime = System.currentTimeMillis();
				            PausePressed = true;
			            
				            // The elapsed part is folded into StopRemTimes at the touch time.
				            // StopRemTimes 300000 with StartTimes 1000000 and a touch at 1060000
				            // leaves 240000 ms.
				            StopRemTimes[CurrentT] = StopRemTimes[CurrentT] - (touch_timetmp - StartTimes[CurrentT]);
				            
				      	   if ((sound3 != 0) && soundOn) {
					    		  sp.play(sound3, sound_vol3, sound_vol3, 0, 0, 1.f);
				           }
				            
				            // The pause icon is centred on the finger, then each edge is pushed
				            // back inside the hourglass rectangle.
				            PauseTouchX = X - Pause_Width*0.5f;if (PauseTouchX < SandT_Left) PauseTouchX = SandT_Left;
				            												if (PauseTouchX+Pause_Width > SandT_Left+SandT_Width) PauseTouchX = SandT_Left+SandT_Width-Pause_Width;
				            PauseTouchY = Y - Pause_Height*0.5f;if (PauseTouchY < SandT_Top) PauseTouchY = SandT_Top;
				            												if (PauseTouchY+Pause_Height > SandT_Top+SandT_Height) PauseTouchY = SandT_Top+SandT_Height-Pause_Height;
				            
				            // Reset stays refused until the pause animation has finished; the
				            // render loop then sets CanReset again.
				            CanReset = false;
				            
							// Returning keeps this same press from also matching the continue ring
							// or the reset rectangle.
							return;
						 }
						 						
				         // Inside the ring while paused: continue, unless the timer has expired,
				         // in which case the press is refused with a click.
				         if (distXY < SandButtonRadius + SandButtonSW){
				            if (!TimesUp) {
				               TPaused[CurrentT] = false;
				               ContinuePressTime = System.currentTimeMillis();
				               ContinuePressed = true;
				               // Continuing keeps StopRemTimes from the pause and restarts the
				               // elapsed clock at the touch time.
				               StartTimes[CurrentT] = touch_timetmp;
				    		   if ((sound3 != 0) && soundOn) {
			   		                sp.play(sound3, sound_vol3, sound_vol3, 0, 0, 1.5f);
				               }
				            }
				    		else {
			    				if ((sound1 != 0) && soundOn) {
			    	                sp.play(sound1, sound_vol1, sound_vol1, 0, 0, 1);	
			    				}
			    			}
				         } else 
				         if ( 	(X > Reset_Left) && 
				        		(X < Reset_Left+Reset_Width) &&
				        		(Y > Reset_Top) &&
				        		(Y < Reset_Top+Reset_Height) &&
				        		CanReset ) {
				                 // Reset returns the timer to idle, so its remaining time reads
				                 // ResetTimes again; CanReset blocks it during the pause animation
				                 // and the times-up fade.
				                 TStarted[CurrentT] = false;
				                 TPaused[CurrentT] = false;
				                 
				                 StartTimes[CurrentT] = 0;
				                 StopRemTimes[CurrentT] = 0;
				                 
				                 for (int i=0; i < MaxSandParticles; i++)
				                    SandP_InUse[i] = false;
				                    
				                 // Clears all six countdown-beep flags so the next run beeps
				                 // again.
				                 for (int i=0; i < 6; i++)
				                	 CountDownBeeped[CurrentT][i] = false;
				                 
				                 ResetPressTime = System.currentTimeMillis();
				                 ResetPressed = true;
				                 
					    		   if ((sound5 != 0) && soundOn) {
						                sp.play(sound5, 1, 1, 0, 0, 1.2f);
					    		   }
				        	
				        } else {
				        	// A paused or expired timer pressed outside its buttons gets the
				        	// refusal click.
				        	if (sound1 != 0 && soundOn) {
		    	                sp.play(sound1, sound_vol1, sound_vol1, 0, 0, 1);	
				        	}
				         }
				   
				   /////////////////////////////
				   //  Sanding Timer not started
				   /////
				   } else  
				   if ( (distXY < SandButtonRadius + SandButtonSW) ) {
					   // Start loads the full ResetTimes as the remaining time and counts from the
					   // touch time.
					   TStarted[CurrentT] = true;
				       StopRemTimes[CurrentT] = ResetTimes[CurrentT];
				       StartTimes[CurrentT] = touch_timetmp;
				       StartPressTime = System.currentTimeMillis();
				       StartPressed = true;
				       if ((sound3!=0)&&soundOn) {
				          sp.play(sound3,sound_vol3,sound_vol3, 0, 0, 1.5f);
				       }
				   } 
				   else {		   

						// An idle timer pressed outside the ring gets the refusal click.
						if ((sound1 != 0) && soundOn) {
				            sp.play(sound1, sound_vol1, sound_vol1, 0, 0, 1);	
						}
				   }
				} 
				else  {
			   
					// Open overlay: the press sets a value with the same row and column decoding
					// ACTION_MOVE uses in onTouch, so a single tap and a drag both work.
					int nhrs, ndays, nmin, nsec;
					float OLHeight, mouse_XX, mouse_YY, xtmp;
					int xno,yno;
					
					
					
					if (OLdys_Open) {
			    	   // Visible overlay height; the vertical offset of the press into it is
			    	   // divided into rows, and the horizontal offset is rounded onto the
			    	   // seven-column grid.
			    	   OLHeight = OLdys_PC * OL_pixelsperrow * 0.15f;
			    	   
				       mouse_XX = Y - (CountT_Top-OLHeight);   // which row?
				       mouse_YY = X - CountT_Left;
					   xtmp = mouse_YY/CountT_Width*7f;
					   yno = Math.round(xtmp);
					   if ((yno > 0) && (yno < 7)) {
					          xno = (int)Math.floor(mouse_XX/OL_pixelsperrow);
					          if (xno > 0) {
					        	  ndays = (xno-1) * 6 + (yno-1);
					        	  updatedays(ndays);
					        	  for (int i=0; i < 6; i++)
	            		        	 CountDownBeeped[CurrentT][i] = false;
					          }
					   }
	    		   }
					
					if (OLhrs_Open) {
			    	   OLHeight = OLhrs_PC * OL_pixelsperrow * 0.05f;
			    	   
				       mouse_XX = Y - (CountT_Top-OLHeight);   // which row?
				       mouse_YY = X - CountT_Left;
					   xtmp = mouse_YY/CountT_Width*7f;
					   yno = Math.round(xtmp);
					   if ((yno > 0) && (yno < 7)) {
					          xno = (int)Math.floor(mouse_XX/OL_pixelsperrow);
					          if (xno > 0) {
					        	  nhrs = (xno-1) * 6 + (yno-1);
					        	  updatehrs(nhrs);
					        	  for (int i=0; i < 6; i++)
	            		        	 CountDownBeeped[CurrentT][i] = false;
					          }
					   }
	    		   }
					
					if (OLmin_Open) {
			    	   OLHeight = OLmin_PC * OL_pixelsperrow * 0.11f;
			    	   
				       mouse_XX = Y - (CountT_Top-OLHeight);  // which row?
				       mouse_YY = X - CountT_Left;
					   xtmp = mouse_YY/CountT_Width*(7f);
					   yno = Math.round(xtmp);
					   if ((yno > 0) && (yno < 7)) {
					          xno = (int)Math.floor(mouse_XX/OL_pixelsperrow);
					          if (xno > 0) {
					        	  nmin = (xno-1) * 6 + (yno-1);
					        	  updatemin(nmin);
					        	  for (int i=0; i < 6; i++)
	            		        	 CountDownBeeped[CurrentT][i] = false;
					          }
					   }
	    		   }
					
					if (OLsec_Open) {
			    	   OLHeight = OLsec_PC * OL_pixelsperrow * 0.11f;
			    	   
				       mouse_XX = Y - (CountT_Top-OLHeight);  // which row?
				       mouse_YY = X - CountT_Left;
					   xtmp = mouse_YY/CountT_Width*7f;
					   yno = Math.round(xtmp);
					   if ((yno > 0) && (yno < 7)) {
					          xno = (int)Math.floor(mouse_XX/OL_pixelsperrow);
					          if (xno > 0) {
					        	  nsec = (xno-1) * 6 + (yno-1);
					        	  updatesec(nsec);
					        	  for (int i=0; i < 6; i++)
	            		        	 CountDownBeeped[CurrentT][i] = false;
					          }
					   }
	    		   }
					
				}
				
		    } 
    }
    
    
/**
 * Shows the info dialog: a scroll view holding a header row with a title and tappable link text, a
 * spacer, and a WebView that shows an HTML page bundled in the app's assets.
 */
public void interlink() {
   AlertDialog.Builder db = new AlertDialog.Builder(this);
   
   ScrollView sv = new ScrollView(this);
   
   LinearLayout ll = new LinearLayout(this);
   
   TextView tv = new TextView(this);
   TextView tv4 = new TextView(this);
   
   ll.setOrientation(LinearLayout.VERTICAL);
   
   LinearLayout ll2 = new LinearLayout(this);
   ll2.setOrientation(LinearLayout.HORIZONTAL);
   tv.setText("Info");
   tv.setTextSize(20f);
   tv.setPadding(4, 0, 4, 2);
   ll2.addView(tv);
   
   TextView tv_i_0 = new TextView(this);
   tv_i_0.setText("    Tap here for more apps from Examplesoft");
   tv_i_0.setTextColor(Color.rgb(2, 150, 250));
   tv_i_0.setTextSize(12f);
   tv_i_0.setPadding(4, 0, 4, 8);
   
   ll2.addView(tv_i_0);
   tv_i_0.setOnClickListener(new View.OnClickListener()
   {
      public void onClick(View  v){
    	  // The store search intent is started only while GOOGLE is set.
    	  if (GOOGLE) {
    		  Intent intent = new Intent(Intent.ACTION_VIEW);
    		  intent.setData(Uri.parse("market://search?q=pub:examplesoft"));
    		  // ActivityNotFoundException is caught, so on a device with no app for the intent the
    		  // tap does nothing.
    		  try {
    			  startActivity(intent);
    		  } catch (ActivityNotFoundException e) {
    		  }
    	  }
      }            
   });  
   
   ll.addView(ll2);
   
   tv4.setText(" ");
   tv4.setTextSize(12f);
   tv4.setPadding(4, 8, 4, 2);
   
	WebView wv = new WebView(this);
   
   ll.addView(tv4);
   ll.addView(wv);
   
   sv.addView(ll);
   
   // The page is loaded from the app's own assets, so no network is involved.
   wv.loadUrl("file:///android_asset/index_sandtimer.html");
   
   db.setView(sv);
   AlertDialog db2 = db.create();
   db2.show();
}


// shows the settings dialog and wires up its controls
public void mainsettings() {
        
	// Shows the settings dialog with its controls set from the current fields. Most choices are
	// read back only when Done is pressed and are then saved with set_prefs. The sound and
	// stay-awake checkboxes act at once through their listeners, and four buttons open nested
	// dialogs. Dismissing without Done keeps those two immediate changes but drops the rest.
	LayoutInflater linf = LayoutInflater.from(this);
	
	// get the view for the dialogue
	View nnView = linf.inflate(R.layout.settings, null);	
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);		 
	alertDialogBuilder.setView(nnView);	 
	
	//set up defined buttons using the auto generated IDs from the layout xml

	final CheckBox checkbox_soundOn = (CheckBox) nnView.findViewById(R.id.checkBoxSoundOn);	
	final CheckBox checkbox_UseAccelerometer = (CheckBox) nnView.findViewById(R.id.checkBoxUseAccelerometer);	
	final CheckBox checkbox_ColorSand = (CheckBox) nnView.findViewById(R.id.checkBoxColorSand);
	final CheckBox checkbox_StayAwake = (CheckBox) nnView.findViewById(R.id.checkBoxStayAwake);
	final CheckBox checkbox_CountdownBeep = (CheckBox) nnView.findViewById(R.id.checkBoxCountdownBeep);
	final CheckBox checkbox_AlarmIfClosed = (CheckBox) nnView.findViewById(R.id.checkBoxAlarmIfClosed);
	
	final RadioGroup group1 = (RadioGroup) nnView.findViewById(R.id.radiogroup1); 
	final RadioButton radioA = (RadioButton) nnView.findViewById(R.id.radioButton1A);
	final RadioButton radioB = (RadioButton) nnView.findViewById(R.id.radioButton1B);
	final RadioButton radioC = (RadioButton) nnView.findViewById(R.id.radioButton1C); 
	final RadioButton radioD = (RadioButton) nnView.findViewById(R.id.radioButton1D);

	// buttons
	final Button button_editAlarmSounds = (Button) nnView.findViewById(R.id.buttonAlarmSounds);
	final Button button_editTimerNames = (Button) nnView.findViewById(R.id.buttonEditTimerNames);			
	final Button button_resetTimers = (Button) nnView.findViewById(R.id.buttonResetAllTimers);	
	final Button button_resetDefaults = (Button) nnView.findViewById(R.id.ResetAllDefaults);	
	
	//set controls as per current settings

	checkbox_soundOn.setChecked(soundOn); 
	checkbox_UseAccelerometer.setChecked(UseAccelerometer);
	checkbox_ColorSand.setChecked(COLOUREDSAND);
	checkbox_StayAwake.setChecked(stayAwake);
	checkbox_CountdownBeep.setChecked(CountDownBeep);
	checkbox_AlarmIfClosed.setChecked(AlarmifClosed);
	
	//if sound is off, disable sound effects on buttons
	if (soundOn == false) {
			checkbox_soundOn.setSoundEffectsEnabled(false);
			checkbox_UseAccelerometer.setSoundEffectsEnabled(false);
			checkbox_ColorSand.setSoundEffectsEnabled(false);				
			checkbox_StayAwake.setSoundEffectsEnabled(false);
			checkbox_CountdownBeep.setSoundEffectsEnabled(false);
			checkbox_AlarmIfClosed.setSoundEffectsEnabled(false);				
			
			button_editAlarmSounds.setSoundEffectsEnabled(false);
			button_editTimerNames.setSoundEffectsEnabled(false);							
			button_resetTimers.setSoundEffectsEnabled(false);	
			button_resetDefaults.setSoundEffectsEnabled(false);
			
			radioA.setSoundEffectsEnabled(false);
			radioB.setSoundEffectsEnabled(false);
			radioC.setSoundEffectsEnabled(false);
			radioD.setSoundEffectsEnabled(false);				
		}
	
	// The radio buttons mirror AlarmLength. A stored value other than the four choices leaves none
	// checked, and Done then keeps it unchanged.
	if (AlarmLength == 5000) {
		radioA.setChecked(true);
	}
	
	if (AlarmLength == 10000) {
		radioB.setChecked(true);
	}
	
	if (AlarmLength == 30000) {
		radioC.setChecked(true);
	}
	
	if (AlarmLength == 60000) {
		radioD.setChecked(true);
	}
	
	// Done copies every checkbox and the alarm-length radio into the fields, then saves.
	alertDialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
	@Override
	public void onClick(final DialogInterface dialog, int id) {
					
			soundOn = checkbox_soundOn.isChecked();
			UseAccelerometer = checkbox_UseAccelerometer.isChecked();
			COLOUREDSAND = checkbox_ColorSand.isChecked();
			stayAwake = checkbox_StayAwake.isChecked();
			CountDownBeep = checkbox_CountdownBeep.isChecked();
			
			AlarmifClosed = checkbox_AlarmIfClosed.isChecked();
				
			if (radioA.isChecked()) {
				AlarmLength = 5000;
			}
			
			if (radioB.isChecked()) {
				AlarmLength = 10000;
			}
			
			if (radioC.isChecked()) {
				AlarmLength = 30000;
			}
			
			if (radioD.isChecked()) {
				AlarmLength = 60000;
			}
		// Saves every field, not only the settings, so timer state changed elsewhere is written
		// too.
		set_prefs();	
		}
	});

	AlertDialog adsettings = alertDialogBuilder.create();
	// Volume keys pressed while the dialog is shown adjust the music stream, the one sp plays on.
	adsettings.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	adsettings.show();

	// The dialog's buttons exist only after show(), so their click sounds are set here.
	final Button btn = adsettings.getButton(DialogInterface.BUTTON_POSITIVE); //Done button
	btn.setSoundEffectsEnabled(soundOn);

	// Resizes the shown dialog to 95% of the display in both directions, centred.
	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	lp.copyFrom(adsettings.getWindow().getAttributes());

	lp.width = (int) (DISPLAY_Width * 0.95F);
	lp.height = (int) (DISPLAY_Height * 0.95F);			
			
	lp.x=0;
	lp.y=0;
	lp.gravity = Gravity.CENTER;
	adsettings.getWindow().setAttributes(lp);

	// Reset defaults: after a confirmation dialog, restores every setting, the default timer
	// lengths, names and sounds, stops all timers, and saves.
	button_resetDefaults.setOnClickListener(new View.OnClickListener()
	{
	@Override
	public void onClick(View v) {
		LayoutInflater linf = LayoutInflater.from(MainActivity.this);
		View nnView1 = linf.inflate(R.layout.are_you_sure_all, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this); 
		alertDialogBuilder.setView(nnView1);
		alertDialogBuilder
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		} })
		
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
		public void onClick(DialogInterface dialog, int id) {
						
			// Each field is set together with its checkbox, so the open settings dialog shows the
			// defaults and a following Done keeps them.
			soundOn = true;
			checkbox_soundOn.setChecked(soundOn);
			
			UseAccelerometer = true;
			checkbox_UseAccelerometer.setChecked(UseAccelerometer);
			
			COLOUREDSAND = true;
			checkbox_ColorSand.setChecked(COLOUREDSAND);
			

			// stayAwake is set only when it is false; when it is already true it and its checkbox
			// stand as they are.
			if (!stayAwake) {
				stayAwake = true;
				UpdateStayAwake = true;		
				checkbox_StayAwake.setChecked(stayAwake);
			}
			
			CountDownBeep = true;
			checkbox_CountdownBeep.setChecked(CountDownBeep);
			
			AlarmifClosed = true;
			checkbox_AlarmIfClosed.setChecked(AlarmifClosed);


			ResetPressTime=System.currentTimeMillis();
														
			ResetPressed = true;
			if (sound3 != 0) {
				if (soundOn == true) {
				sp.play(sound3, sound_vol3, sound_vol3, 0, 0, 1.67f);}
			}
			
			//call the reset routine
			
			init_vars();

			// Timer i gets the default name "Timer i+1" and alarm sample i.
			for (int index = 0; index < NoT; index++) {
				TimerNames[index] = "Timer " + String.valueOf(index+1);
				AlarmSound[index] = index;
			}


			PausePressed = false;
			ContinuePressed = false;
			ResetPressed = false;
			
			PausePressed = false;
			laststtime = 0;
			
			TimesUp = false;
			CanReset = true;
			
			// 10 s is the default alarm length, the second radio choice.
			AlarmLength = 10000;
			radioB.setChecked(true);

			// Saves at once, so the defaults persist even if the settings dialog is then dismissed
			// without Done.
			set_prefs();
																					
			} });

			AlertDialog adresetall = alertDialogBuilder.create();
			adresetall.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			adresetall.show();
			final Button btn = adresetall.getButton(DialogInterface.BUTTON_POSITIVE); //Yes button
			btn.setSoundEffectsEnabled(soundOn);
			final Button btn2 = adresetall.getButton(DialogInterface.BUTTON_NEGATIVE); //Cancel button
			btn2.setSoundEffectsEnabled(soundOn);					
										
			} });
	
	
	// reset all timers button
	button_resetTimers.setOnClickListener(new View.OnClickListener()
	{
	// Reset all timers: after confirmation, reset_vars stops every timer and clears its expiry
	// latch and beep flags. Timer lengths, names and sounds stay, and nothing is saved here; the
	// next set_prefs, on Done or in onPause, stores the result.
	@Override
	public void onClick(View v) {
		LayoutInflater linf = LayoutInflater.from(MainActivity.this);
		View nnView1 = linf.inflate(R.layout.are_you_sure_timers, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this); 
		alertDialogBuilder.setView(nnView1);
		alertDialogBuilder
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		} })
		
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
		public void onClick(DialogInterface dialog, int id) {

			ResetPressTime=System.currentTimeMillis();
														
			ResetPressed = true;
			if (sound3 != 0) {
				if (soundOn == true) {										
				sp.play(sound3, sound_vol3, sound_vol3, 0, 0, 1.5f);}
			}
			
			//call the reset routine
			reset_vars();

			PausePressed = false;
			ContinuePressed = false;
			ResetPressed = false;
			
			PausePressed = false;
			laststtime = 0;
			
			TimesUp = false;
			CanReset = true;
																					
			} });

			AlertDialog adresettimers = alertDialogBuilder.create();
			adresettimers.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			adresettimers.show();
			final Button btn = adresettimers.getButton(DialogInterface.BUTTON_POSITIVE); //Yes button
			btn.setSoundEffectsEnabled(soundOn);
			final Button btn2 = adresettimers.getButton(DialogInterface.BUTTON_NEGATIVE); //Cancel button
			btn2.setSoundEffectsEnabled(soundOn);					
										
			} });
	
	// edit names button
	button_editTimerNames.setOnClickListener(new View.OnClickListener()
	{
		// Edit names: one text field per timer, prefilled with the current names; OK copies all
		// eight back into TimerNames.
		@Override
		public void onClick(View v) {
			LayoutInflater linf = LayoutInflater.from(MainActivity.this);
			View nnView1 = linf.inflate(R.layout.edit_timer_names, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this); 
			alertDialogBuilder.setView(nnView1);
			
			final EditText text1 = (EditText) nnView1.findViewById(R.id.editText1);
			final EditText text2 = (EditText) nnView1.findViewById(R.id.editText2);
			final EditText text3 = (EditText) nnView1.findViewById(R.id.editText3);
			final EditText text4 = (EditText) nnView1.findViewById(R.id.editText4);
			final EditText text5 = (EditText) nnView1.findViewById(R.id.editText5);
			final EditText text6 = (EditText) nnView1.findViewById(R.id.editText6);
			final EditText text7 = (EditText) nnView1.findViewById(R.id.editText7);
			final EditText text8 = (EditText) nnView1.findViewById(R.id.editText8);
			
			// The defaults button only refills the text fields; the names change only if OK is
			// then pressed.
			final Button button1 = (Button) nnView1.findViewById(R.id.button1);
			button1.setSoundEffectsEnabled(soundOn);
			
			text1.setText(TimerNames[0]);
			text2.setText(TimerNames[1]);
			text3.setText(TimerNames[2]);
			text4.setText(TimerNames[3]);
			text5.setText(TimerNames[4]);
			text6.setText(TimerNames[5]);
			text7.setText(TimerNames[6]);
			text8.setText(TimerNames[7]);

			button1.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
				text1.setText("Timer 1");
				text2.setText("Timer 2");
				text3.setText("Timer 3");
				text4.setText("Timer 4");
				text5.setText("Timer 5");
				text6.setText("Timer 6");
				text7.setText("Timer 7");
				text8.setText("Timer 8");
				}		
			});
			

			alertDialogBuilder
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
			} })
			
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				
			// Names are copied as typed, empty text included; they are saved at the next
			// set_prefs.
			public void onClick(DialogInterface dialog, int id) {
				

				TimerNames[0] = text1.getText().toString();
				TimerNames[1] = text2.getText().toString();
				TimerNames[2] = text3.getText().toString();
				TimerNames[3] = text4.getText().toString();
				TimerNames[4] = text5.getText().toString();
				TimerNames[5] = text6.getText().toString();
				TimerNames[6] = text7.getText().toString();
				TimerNames[7] = text8.getText().toString();																																			
				} });
	
		AlertDialog adeditnames = alertDialogBuilder.create();
		adeditnames.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			adeditnames.show();
			final Button btn = adeditnames.getButton(DialogInterface.BUTTON_POSITIVE); //OK button
			btn.setSoundEffectsEnabled(soundOn);
			final Button btn2 = adeditnames.getButton(DialogInterface.BUTTON_NEGATIVE); //Cancel button
			btn2.setSoundEffectsEnabled(soundOn);					
										
			} });
	
	
	// edit sounds button
	button_editAlarmSounds.setOnClickListener(new View.OnClickListener()
	{
		// Alarm sounds: each timer has two radio groups of four, samples 0 to 3 in the first and 4
		// to 7 in the second. Clearing the other group keeps one choice per timer, and each check
		// previews its sample.
		@Override
		public void onClick(View v) {
			LayoutInflater linf = LayoutInflater.from(MainActivity.this);
			View nnView2 = linf.inflate(R.layout.alarm_sounds, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this); 
			alertDialogBuilder.setView(nnView2);
			
			final RadioGroup rgroup1 = (RadioGroup) nnView2.findViewById(R.id.radiogroup1);
			final RadioGroup rgroup1b = (RadioGroup) nnView2.findViewById(R.id.radiogroup1b);

			final RadioButton radio1A = (RadioButton) nnView2.findViewById(R.id.radioButton1A);
			final RadioButton radio1B = (RadioButton) nnView2.findViewById(R.id.radioButton1B);
			final RadioButton radio1C = (RadioButton) nnView2.findViewById(R.id.radioButton1C);
			final RadioButton radio1D = (RadioButton) nnView2.findViewById(R.id.radioButton1D);
			final RadioButton radio1E = (RadioButton) nnView2.findViewById(R.id.radioButton1E);
			final RadioButton radio1F = (RadioButton) nnView2.findViewById(R.id.radioButton1F);
			final RadioButton radio1G = (RadioButton) nnView2.findViewById(R.id.radioButton1G);
			final RadioButton radio1H = (RadioButton) nnView2.findViewById(R.id.radioButton1H);
			
			final RadioGroup rgroup2 = (RadioGroup) nnView2.findViewById(R.id.radiogroup2);
			final RadioGroup rgroup2b = (RadioGroup) nnView2.findViewById(R.id.radiogroup2b);
			
			final RadioButton radio2A = (RadioButton) nnView2.findViewById(R.id.radioButton2A);
			final RadioButton radio2B = (RadioButton) nnView2.findViewById(R.id.radioButton2B);
			final RadioButton radio2C = (RadioButton) nnView2.findViewById(R.id.radioButton2C);
			final RadioButton radio2D = (RadioButton) nnView2.findViewById(R.id.radioButton2D);
			final RadioButton radio2E = (RadioButton) nnView2.findViewById(R.id.radioButton2E);
			final RadioButton radio2F = (RadioButton) nnView2.findViewById(R.id.radioButton2F);
			final RadioButton radio2G = (RadioButton) nnView2.findViewById(R.id.radioButton2G);
			final RadioButton radio2H = (RadioButton) nnView2.findViewById(R.id.radioButton2H);
			
			final RadioGroup rgroup3 = (RadioGroup) nnView2.findViewById(R.id.radiogroup3);
			final RadioGroup rgroup3b = (RadioGroup) nnView2.findViewById(R.id.radiogroup3b);

			final RadioButton radio3A = (RadioButton) nnView2.findViewById(R.id.radioButton3A);
			final RadioButton radio3B = (RadioButton) nnView2.findViewById(R.id.radioButton3B);
			final RadioButton radio3C = (RadioButton) nnView2.findViewById(R.id.radioButton3C);
			final RadioButton radio3D = (RadioButton) nnView2.findViewById(R.id.radioButton3D);
			final RadioButton radio3E = (RadioButton) nnView2.findViewById(R.id.radioButton3E);
			final RadioButton radio3F = (RadioButton) nnView2.findViewById(R.id.radioButton3F);
			final RadioButton radio3G = (RadioButton) nnView2.findViewById(R.id.radioButton3G);
			final RadioButton radio3H = (RadioButton) nnView2.findViewById(R.id.radioButton3H);
			
			final RadioGroup rgroup4 = (RadioGroup) nnView2.findViewById(R.id.radiogroup4);
			final RadioGroup rgroup4b = (RadioGroup) nnView2.findViewById(R.id.radiogroup4b);

			final RadioButton radio4A = (RadioButton) nnView2.findViewById(R.id.radioButton4A);
			final RadioButton radio4B = (RadioButton) nnView2.findViewById(R.id.radioButton4B);
			final RadioButton radio4C = (RadioButton) nnView2.findViewById(R.id.radioButton4C);
			final RadioButton radio4D = (RadioButton) nnView2.findViewById(R.id.radioButton4D);
			final RadioButton radio4E = (RadioButton) nnView2.findViewById(R.id.radioButton4E);
			final RadioButton radio4F = (RadioButton) nnView2.findViewById(R.id.radioButton4F);
			final RadioButton radio4G = (RadioButton) nnView2.findViewById(R.id.radioButton4G);
			final RadioButton radio4H = (RadioButton) nnView2.findViewById(R.id.radioButton4H);
			
			
			final RadioGroup rgroup5 = (RadioGroup) nnView2.findViewById(R.id.radiogroup5);
			final RadioGroup rgroup5b = (RadioGroup) nnView2.findViewById(R.id.radiogroup5b);

			final RadioButton radio5A = (RadioButton) nnView2.findViewById(R.id.radioButton5A);
			final RadioButton radio5B = (RadioButton) nnView2.findViewById(R.id.radioButton5B);
			final RadioButton radio5C = (RadioButton) nnView2.findViewById(R.id.radioButton5C);
			final RadioButton radio5D = (RadioButton) nnView2.findViewById(R.id.radioButton5D);
			final RadioButton radio5E = (RadioButton) nnView2.findViewById(R.id.radioButton5E);
			final RadioButton radio5F = (RadioButton) nnView2.findViewById(R.id.radioButton5F);
			final RadioButton radio5G = (RadioButton) nnView2.findViewById(R.id.radioButton5G);
			final RadioButton radio5H = (RadioButton) nnView2.findViewById(R.id.radioButton5H);
			
			final RadioGroup rgroup6 = (RadioGroup) nnView2.findViewById(R.id.radiogroup6);
			final RadioGroup rgroup6b = (RadioGroup) nnView2.findViewById(R.id.radiogroup6b);

			final RadioButton radio6A = (RadioButton) nnView2.findViewById(R.id.radioButton6A);
			final RadioButton radio6B = (RadioButton) nnView2.findViewById(R.id.radioButton6B);
			final RadioButton radio6C = (RadioButton) nnView2.findViewById(R.id.radioButton6C);
			final RadioButton radio6D = (RadioButton) nnView2.findViewById(R.id.radioButton6D);
			final RadioButton radio6E = (RadioButton) nnView2.findViewById(R.id.radioButton6E);
			final RadioButton radio6F = (RadioButton) nnView2.findViewById(R.id.radioButton6F);
			final RadioButton radio6G = (RadioButton) nnView2.findViewById(R.id.radioButton6G);
			final RadioButton radio6H = (RadioButton) nnView2.findViewById(R.id.radioButton6H);
			
			final RadioGroup rgroup7 = (RadioGroup) nnView2.findViewById(R.id.radiogroup7);
			final RadioGroup rgroup7b = (RadioGroup) nnView2.findViewById(R.id.radiogroup7b);

			final RadioButton radio7A = (RadioButton) nnView2.findViewById(R.id.radioButton7A);
			final RadioButton radio7B = (RadioButton) nnView2.findViewById(R.id.radioButton7B);
			final RadioButton radio7C = (RadioButton) nnView2.findViewById(R.id.radioButton7C);
			final RadioButton radio7D = (RadioButton) nnView2.findViewById(R.id.radioButton7D);
			final RadioButton radio7E = (RadioButton) nnView2.findViewById(R.id.radioButton7E);
			final RadioButton radio7F = (RadioButton) nnView2.findViewById(R.id.radioButton7F);
			final RadioButton radio7G = (RadioButton) nnView2.findViewById(R.id.radioButton7G);
			final RadioButton radio7H = (RadioButton) nnView2.findViewById(R.id.radioButton7H);
			
			final RadioGroup rgroup8 = (RadioGroup) nnView2.findViewById(R.id.radiogroup8);
			final RadioGroup rgroup8b = (RadioGroup) nnView2.findViewById(R.id.radiogroup8b);

			final RadioButton radio8A = (RadioButton) nnView2.findViewById(R.id.radioButton8A);
			final RadioButton radio8B = (RadioButton) nnView2.findViewById(R.id.radioButton8B);
			final RadioButton radio8C = (RadioButton) nnView2.findViewById(R.id.radioButton8C);
			final RadioButton radio8D = (RadioButton) nnView2.findViewById(R.id.radioButton8D);
			final RadioButton radio8E = (RadioButton) nnView2.findViewById(R.id.radioButton8E);
			final RadioButton radio8F = (RadioButton) nnView2.findViewById(R.id.radioButton8F);
			final RadioButton radio8G = (RadioButton) nnView2.findViewById(R.id.radioButton8G);
			final RadioButton radio8H = (RadioButton) nnView2.findViewById(R.id.radioButton8H);
			
			
							
			// Click sounds are turned off because checking a button plays the alarm sample as a
			// preview.
			radio1A.setSoundEffectsEnabled(false);
			radio1B.setSoundEffectsEnabled(false);
			radio1C.setSoundEffectsEnabled(false);
			radio1D.setSoundEffectsEnabled(false);
			radio1E.setSoundEffectsEnabled(false);
			radio1F.setSoundEffectsEnabled(false);
			radio1G.setSoundEffectsEnabled(false);
			radio1H.setSoundEffectsEnabled(false);
			
			radio2A.setSoundEffectsEnabled(false);
			radio2B.setSoundEffectsEnabled(false);
			radio2C.setSoundEffectsEnabled(false);
			radio2D.setSoundEffectsEnabled(false);
			radio2E.setSoundEffectsEnabled(false);
			radio2F.setSoundEffectsEnabled(false);
			radio2G.setSoundEffectsEnabled(false);
			radio2H.setSoundEffectsEnabled(false);
			
			radio3A.setSoundEffectsEnabled(false);
			radio3B.setSoundEffectsEnabled(false);
			radio3C.setSoundEffectsEnabled(false);
			radio3D.setSoundEffectsEnabled(false);
			radio3E.setSoundEffectsEnabled(false);
			radio3F.setSoundEffectsEnabled(false);
			radio3G.setSoundEffectsEnabled(false);
			radio3H.setSoundEffectsEnabled(false);
			
			radio4A.setSoundEffectsEnabled(false);
			radio4B.setSoundEffectsEnabled(false);
			radio4C.setSoundEffectsEnabled(false);
			radio4D.setSoundEffectsEnabled(false);
			radio4E.setSoundEffectsEnabled(false);
			radio4F.setSoundEffectsEnabled(false);
			radio4G.setSoundEffectsEnabled(false);
			radio4H.setSoundEffectsEnabled(false);
			
			radio5A.setSoundEffectsEnabled(false);
			radio5B.setSoundEffectsEnabled(false);
			radio5C.setSoundEffectsEnabled(false);
			radio5D.setSoundEffectsEnabled(false);
			radio5E.setSoundEffectsEnabled(false);
			radio5F.setSoundEffectsEnabled(false);
			radio5G.setSoundEffectsEnabled(false);
			radio5H.setSoundEffectsEnabled(false);
			
			radio6A.setSoundEffectsEnabled(false);
			radio6B.setSoundEffectsEnabled(false);
			radio6C.setSoundEffectsEnabled(false);
			radio6D.setSoundEffectsEnabled(false);
			radio6E.setSoundEffectsEnabled(false);
			radio6F.setSoundEffectsEnabled(false);
			radio6G.setSoundEffectsEnabled(false);
			radio6H.setSoundEffectsEnabled(false);
			
			radio7A.setSoundEffectsEnabled(false);
			radio7B.setSoundEffectsEnabled(false);
			radio7C.setSoundEffectsEnabled(false);
			radio7D.setSoundEffectsEnabled(false);
			radio7E.setSoundEffectsEnabled(false);
			radio7F.setSoundEffectsEnabled(false);
			radio7G.setSoundEffectsEnabled(false);
			radio7H.setSoundEffectsEnabled(false);
			
			radio8A.setSoundEffectsEnabled(false);
			radio8B.setSoundEffectsEnabled(false);
			radio8C.setSoundEffectsEnabled(false);
			radio8D.setSoundEffectsEnabled(false);
			radio8E.setSoundEffectsEnabled(false);
			radio8F.setSoundEffectsEnabled(false);
			radio8G.setSoundEffectsEnabled(false);
			radio8H.setSoundEffectsEnabled(false);
			
			
			// Checks the radio button that matches the timer's current sample. Listeners are
			// attached only after show(), so this initial state plays no preview.
			if (AlarmSound[0] == 0) {
				radio1A.setChecked(true);
			}
			if (AlarmSound[0] == 1) {
				radio1B.setChecked(true);
			}
			if (AlarmSound[0] == 2) {
				radio1C.setChecked(true);
			}
			if (AlarmSound[0] == 3) {
				radio1D.setChecked(true);
			}
			if (AlarmSound[0] == 4) {
				radio1E.setChecked(true);
			}
			if (AlarmSound[0] == 5) {
				radio1F.setChecked(true);
			}
			if (AlarmSound[0] == 6) {
				radio1G.setChecked(true);
			}
			if (AlarmSound[0] == 7) {
				radio1H.setChecked(true);
			}
			// clear other group
			if (AlarmSound[0] < 4) {
				// A sample below 4 lives in the first group, so the second group is cleared;
				// otherwise the first is.
				rgroup1b.clearCheck();
			} else {
				rgroup1.clearCheck();
			}
			
			
			if (AlarmSound[1] == 0) {
				radio2A.setChecked(true);
			}
			if (AlarmSound[1] == 1) {
				radio2B.setChecked(true);
			}
			if (AlarmSound[1] == 2) {
				radio2C.setChecked(true);
			}
			if (AlarmSound[1] == 3) {
				radio2D.setChecked(true);
			}
			if (AlarmSound[1] == 4) {
				radio2E.setChecked(true);
			}
			if (AlarmSound[1] == 5) {
				radio2F.setChecked(true);
			}
			if (AlarmSound[1] == 6) {
				radio2G.setChecked(true);
			}
			if (AlarmSound[1] == 7) {
				radio2H.setChecked(true);
			}
			// clear other group
			if (AlarmSound[1] < 4) {
				rgroup2b.clearCheck();
			} else {
				rgroup2.clearCheck();
			}
			
			
			if (AlarmSound[2] == 0) {
				radio3A.setChecked(true);
			}
			if (AlarmSound[2] == 1) {
				radio3B.setChecked(true);
			}
			if (AlarmSound[2] == 2) {
				radio3C.setChecked(true);
			}
			if (AlarmSound[2] == 3) {
				radio3D.setChecked(true);
			}
			if (AlarmSound[2] == 4) {
				radio3E.setChecked(true);
			}
			if (AlarmSound[2] == 5) {
				radio3F.setChecked(true);
			}
			if (AlarmSound[2] == 6) {
				radio3G.setChecked(true);
			}
			if (AlarmSound[2] == 7) {
				radio3H.setChecked(true);
			}
			// clear other group
			if (AlarmSound[2] < 4) {
				rgroup3b.clearCheck();
			} else {
				rgroup3.clearCheck();
			}
			
			
			if (AlarmSound[3] == 0) {
				radio4A.setChecked(true);
			}
			if (AlarmSound[3] == 1) {
				radio4B.setChecked(true);
			}
			if (AlarmSound[3] == 2) {
				radio4C.setChecked(true);
			}
			if (AlarmSound[3] == 3) {
				radio4D.setChecked(true);
			}
			if (AlarmSound[3] == 4) {
				radio4E.setChecked(true);
			}
			if (AlarmSound[3] == 5) {
				radio4F.setChecked(true);
			}
			if (AlarmSound[3] == 6) {
				radio4G.setChecked(true);
			}
			if (AlarmSound[3] == 7) {
				radio4H.setChecked(true);
			}
			// clear other group
			if (AlarmSound[3] < 4) {
				rgroup4b.clearCheck();
			} else {
				rgroup4.clearCheck();
			}
			
			
			if (AlarmSound[4] == 0) {
				radio5A.setChecked(true);
			}
			if (AlarmSound[4] == 1) {
				radio5B.setChecked(true);
			}
			if (AlarmSound[4] == 2) {
				radio5C.setChecked(true);
			}
			if (AlarmSound[4] == 3) {
				radio5D.setChecked(true);
			}
			if (AlarmSound[4] == 4) {
				radio5E.setChecked(true);
			}
			if (AlarmSound[4] == 5) {
				radio5F.setChecked(true);
			}
			if (AlarmSound[4] == 6) {
				radio5G.setChecked(true);
			}
			if (AlarmSound[4] == 7) {
				radio5H.setChecked(true);
			}
			// clear other group
			if (AlarmSound[4] < 4) {
				rgroup5b.clearCheck();
			} else {
				rgroup5.clearCheck();
			}
			
			
			if (AlarmSound[5] == 0) {
				radio6A.setChecked(true);
			}
			if (AlarmSound[5] == 1) {
				radio6B.setChecked(true);
			}
			if (AlarmSound[5] == 2) {
				radio6C.setChecked(true);
			}
			if (AlarmSound[5] == 3) {
				radio6D.setChecked(true);
			}
			if (AlarmSound[5] == 4) {
				radio6E.setChecked(true);
			}
			if (AlarmSound[5] == 5) {
				radio6F.setChecked(true);
			}
			if (AlarmSound[5] == 6) {
				radio6G.setChecked(true);
			}
			if (AlarmSound[5] == 7) {
				radio6H.setChecked(true);
			}
			// clear other group
			if (AlarmSound[5] < 4) {
				rgroup6b.clearCheck();
			} else {
				rgroup6.clearCheck();
			}
			
			
			if (AlarmSound[6] == 0) {
				radio7A.setChecked(true);
			}
			if (AlarmSound[6] == 1) {
				radio7B.setChecked(true);
			}
			if (AlarmSound[6] == 2) {
				radio7C.setChecked(true);
			}
			if (AlarmSound[6] == 3) {
				radio7D.setChecked(true);
			}
			if (AlarmSound[6] == 4) {
				radio7E.setChecked(true);
			}
			if (AlarmSound[6] == 5) {
				radio7F.setChecked(true);
			}
			if (AlarmSound[6] == 6) {
				radio7G.setChecked(true);
			}
			if (AlarmSound[6] == 7) {
				radio7H.setChecked(true);
			}
			// clear other group
			if (AlarmSound[6] < 4) {
				rgroup7b.clearCheck();
			} else {
				rgroup7.clearCheck();
			}
			
			if (AlarmSound[7] == 0) {
				radio8A.setChecked(true);
			}
			if (AlarmSound[7] == 1) {
				radio8B.setChecked(true);
			}
			if (AlarmSound[7] == 2) {
				radio8C.setChecked(true);
			}
			if (AlarmSound[7] == 3) {
				radio8D.setChecked(true);
			}
			if (AlarmSound[7] == 4) {
				radio8E.setChecked(true);
			}
			if (AlarmSound[7] == 5) {
				radio8F.setChecked(true);
			}
			if (AlarmSound[7] == 6) {
				radio8G.setChecked(true);
			}
			if (AlarmSound[7] == 7) {
				radio8H.setChecked(true);
			}
			// clear other group
			if (AlarmSound[7] < 4) {
				rgroup8b.clearCheck();
			} else {
				rgroup8.clearCheck();
			}
			
									
			alertDialogBuilder
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
			} })
			
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			// Ok copies whichever radio is checked into AlarmSound; a timer with nothing checked
			// keeps its sample. The choice is saved at the next set_prefs.
			@Override			
			public void onClick(DialogInterface dialog, int id) {
				
				// radio 1
				if (radio1A.isChecked()) {
					AlarmSound[0] = 0;
				} 
				if (radio1B.isChecked()) {
					AlarmSound[0] = 1;
				}
				if (radio1C.isChecked()) {
					AlarmSound[0] = 2;
				}
				if (radio1D.isChecked()) {
					AlarmSound[0] = 3;
				}
				if (radio1E.isChecked()) {
					AlarmSound[0] = 4;
				}
				if (radio1F.isChecked()) {
					AlarmSound[0] = 5;
				}
				if (radio1G.isChecked()) {
					AlarmSound[0] = 6;
				}
				if (radio1H.isChecked()) {
					AlarmSound[0] = 7;
				}
				
				// radio 2
				if (radio2A.isChecked()) {
					AlarmSound[1] = 0;
				} 
				if (radio2B.isChecked()) {
					AlarmSound[1] = 1;
				}
				if (radio2C.isChecked()) {
					AlarmSound[1] = 2;
				}
				if (radio2D.isChecked()) {
					AlarmSound[1] = 3;
				}
				if (radio2E.isChecked()) {
					AlarmSound[1] = 4;
				}
				if (radio2F.isChecked()) {
					AlarmSound[1] = 5;
				}
				if (radio2G.isChecked()) {
					AlarmSound[1] = 6;
				}
				if (radio2H.isChecked()) {
					AlarmSound[1] = 7;
				}
				
				
				// radio 3
				if (radio3A.isChecked()) {
					AlarmSound[2] = 0;
				} 
				if (radio3B.isChecked()) {
					AlarmSound[2] = 1;
				}
				if (radio3C.isChecked()) {
					AlarmSound[2] = 2;
				}
				if (radio3D.isChecked()) {
					AlarmSound[2] = 3;
				}
				if (radio3E.isChecked()) {
					AlarmSound[2] = 4;
				}
				if (radio3F.isChecked()) {
					AlarmSound[2] = 5;
				}
				if (radio3G.isChecked()) {
					AlarmSound[2] = 6;
				}
				if (radio3H.isChecked()) {
					AlarmSound[2] = 7;
				}
				
								
				// radio 4
				if (radio4A.isChecked()) {
					AlarmSound[3] = 0;
				} 
				if (radio4B.isChecked()) {
					AlarmSound[3] = 1;
				}
				if (radio4C.isChecked()) {
					AlarmSound[3] = 2;
				}
				if (radio4D.isChecked()) {
					AlarmSound[3] = 3;
				}
				if (radio4E.isChecked()) {
					AlarmSound[3] = 4;
				}
				if (radio4F.isChecked()) {
					AlarmSound[3] = 5;
				}
				if (radio4G.isChecked()) {
					AlarmSound[3] = 6;
				}
				if (radio4H.isChecked()) {
					AlarmSound[3] = 7;
				}
				
				
				// radio 5
				if (radio5A.isChecked()) {
					AlarmSound[4] = 0;
				} 
				if (radio5B.isChecked()) {
					AlarmSound[4] = 1;
				}
				if (radio5C.isChecked()) {
					AlarmSound[4] = 2;
				}
				if (radio5D.isChecked()) {
					AlarmSound[4] = 3;
				}
				if (radio5E.isChecked()) {
					AlarmSound[4] = 4;
				}
				if (radio5F.isChecked()) {
					AlarmSound[4] = 5;
				}
				if (radio5G.isChecked()) {
					AlarmSound[4] = 6;
				}
				if (radio5H.isChecked()) {
					AlarmSound[4] = 7;
				}
				
				
				// radio 6
				if (radio6A.isChecked()) {
					AlarmSound[5] = 0;
				} 
				if (radio6B.isChecked()) {
					AlarmSound[5] = 1;
				}
				if (radio6C.isChecked()) {
					AlarmSound[5] = 2;
				}
				if (radio6D.isChecked()) {
					AlarmSound[5] = 3;
				}
				if (radio6E.isChecked()) {
					AlarmSound[5] = 4;
				}
				if (radio6F.isChecked()) {
					AlarmSound[5] = 5;
				}
				if (radio6G.isChecked()) {
					AlarmSound[5] = 6;
				}
				if (radio6H.isChecked()) {
					AlarmSound[5] = 7;
				}
				
								
				// radio 7
				if (radio7A.isChecked()) {
					AlarmSound[6] = 0;
				} 
				if (radio7B.isChecked()) {
					AlarmSound[6] = 1;
				}
				if (radio7C.isChecked()) {
					AlarmSound[6] = 2;
				}
				if (radio7D.isChecked()) {
					AlarmSound[6] = 3;
				}
				if (radio7E.isChecked()) {
					AlarmSound[6] = 4;
				}
				if (radio7F.isChecked()) {
					AlarmSound[6] = 5;
				}
				if (radio7G.isChecked()) {
					AlarmSound[6] = 6;
				}
				if (radio7H.isChecked()) {
					AlarmSound[6] = 7;
				}
								
							
				// radio 8
				if (radio8A.isChecked()) {
					AlarmSound[7] = 0;
				} 
				if (radio8B.isChecked()) {
					AlarmSound[7] = 1;
				}
				if (radio8C.isChecked()) {
					AlarmSound[7] = 2;
				}
				if (radio8D.isChecked()) {
					AlarmSound[7] = 3;
				}
				if (radio8E.isChecked()) {
					AlarmSound[7] = 4;
				}
				if (radio8F.isChecked()) {
					AlarmSound[7] = 5;
				}
				if (radio8G.isChecked()) {
					AlarmSound[7] = 6;
				}
				if (radio8H.isChecked()) {
					AlarmSound[7] = 7;
				}
				
									
				} });
			
				// The volume stream and button sounds are set after show(), when the buttons
				// exist.
				AlertDialog adalarmsounds = alertDialogBuilder.create();
				adalarmsounds.setVolumeControlStream(AudioManager.STREAM_MUSIC);
				adalarmsounds.show();
				final Button btn = adalarmsounds.getButton(DialogInterface.BUTTON_POSITIVE); //Ok button
				btn.setSoundEffectsEnabled(soundOn);
				final Button btn2 = adalarmsounds.getButton(DialogInterface.BUTTON_NEGATIVE); //Cancel button
				btn2.setSoundEffectsEnabled(soundOn);		
				
				// make the box bigger
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(adalarmsounds.getWindow().getAttributes());
					
				lp.width = (int) (DISPLAY_Width * 0.95F);
				lp.height = (int) (DISPLAY_Height * 0.95F);
						
				lp.x=0;
				lp.y=0;
				lp.gravity = Gravity.CENTER;
				adalarmsounds.getWindow().setAttributes(lp);
				
				//if any radiobuttons pressed, play sound
				
				// eight timers so eight sets of button handlers
				
				// set 1
				rgroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio1A.isChecked()) {
							rgroup1b.clearCheck();
							if (soundA1 != 0) {
							sp.play(soundA1, vol, vol, 0, 0, 1.0f);}
						} else if (radio1B.isChecked()) {
							rgroup1b.clearCheck();
							if (soundA2 != 0) {
							sp.play(soundA2, vol, vol, 0, 0, 1.0f);}
						} else if (radio1C.isChecked()) {
							rgroup1b.clearCheck();
							if (soundA3 != 0) {
							sp.play(soundA3, vol, vol, 0, 0, 1.0f);}
						} else if (radio1D.isChecked()) {
							rgroup1b.clearCheck();
							if (soundA4 != 0) {
							sp.play(soundA4, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				// Second group of timer 1, samples 4 to 7, mirroring the first group.
				rgroup1b.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio1E.isChecked()) {
							rgroup1.clearCheck();
							if (soundA5 != 0) {
							sp.play(soundA5, vol, vol, 0, 0, 1.0f);}
						} else if (radio1F.isChecked()) {
							rgroup1.clearCheck();
							if (soundA6 != 0) {
							sp.play(soundA6, vol, vol, 0, 0, 1.0f);}
						} else if (radio1G.isChecked()) {
							rgroup1.clearCheck();
							if (soundA7 != 0) {
							sp.play(soundA7, vol, vol, 0, 0, 1.0f);}
						} else if (radio1H.isChecked()) {
							rgroup1.clearCheck();
							if (soundA8 != 0) {
							sp.play(soundA8, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				
				// set 2
				rgroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Timer 2's pair of groups, wired the same way as timer 1's.
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio2A.isChecked()) {
							rgroup2b.clearCheck();
							if (soundA1 != 0) {
							sp.play(soundA1, vol, vol, 0, 0, 1.0f);}
						} else if (radio2B.isChecked()) {
							rgroup2b.clearCheck();
							if (soundA2 != 0) {
							sp.play(soundA2, vol, vol, 0, 0, 1.0f);}
						} else if (radio2C.isChecked()) {
							rgroup2b.clearCheck();
							if (soundA3 != 0) {
							sp.play(soundA3, vol, vol, 0, 0, 1.0f);}
						} else if (radio2D.isChecked()) {
							rgroup2b.clearCheck();
							if (soundA4 != 0) {
							sp.play(soundA4, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				rgroup2b.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio2E.isChecked()) {
							rgroup2.clearCheck();
							if (soundA5 != 0) {
							sp.play(soundA5, vol, vol, 0, 0, 1.0f);}
						} else if (radio2F.isChecked()) {
							rgroup2.clearCheck();
							if (soundA6 != 0) {
							sp.play(soundA6, vol, vol, 0, 0, 1.0f);}
						} else if (radio2G.isChecked()) {
							rgroup2.clearCheck();
							if (soundA7 != 0) {
							sp.play(soundA7, vol, vol, 0, 0, 1.0f);}
						} else if (radio2H.isChecked()) {
							rgroup2.clearCheck();
							if (soundA8 != 0) {
							sp.play(soundA8, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				
				// set 3
				rgroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Timer 3's pair of groups, wired the same way as timer 1's.
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio3A.isChecked()) {
							rgroup3b.clearCheck();
							if (soundA1 != 0) {
							sp.play(soundA1, vol, vol, 0, 0, 1.0f);}
						} else if (radio3B.isChecked()) {
							rgroup3b.clearCheck();
							if (soundA2 != 0) {
							sp.play(soundA2, vol, vol, 0, 0, 1.0f);}
						} else if (radio3C.isChecked()) {
							rgroup3b.clearCheck();
							if (soundA3 != 0) {
							sp.play(soundA3, vol, vol, 0, 0, 1.0f);}
						} else if (radio3D.isChecked()) {
							rgroup3b.clearCheck();
							if (soundA4 != 0) {
							sp.play(soundA4, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				rgroup3b.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio3E.isChecked()) {
							rgroup3.clearCheck();
							if (soundA5 != 0) {
							sp.play(soundA5, vol, vol, 0, 0, 1.0f);}
						} else if (radio3F.isChecked()) {
							rgroup3.clearCheck();
							if (soundA6 != 0) {
							sp.play(soundA6, vol, vol, 0, 0, 1.0f);}
						} else if (radio3G.isChecked()) {
							rgroup3.clearCheck();
							if (soundA7 != 0) {
							sp.play(soundA7, vol, vol, 0, 0, 1.0f);}
						} else if (radio3H.isChecked()) {
							rgroup3.clearCheck();
							if (soundA8 != 0) {
							sp.play(soundA8, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				
				// set 4
				rgroup4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Timer 4's pair of groups, wired the same way as timer 1's.
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio4A.isChecked()) {
							rgroup4b.clearCheck();
							if (soundA1 != 0) {
							sp.play(soundA1, vol, vol, 0, 0, 1.0f);}
						} else if (radio4B.isChecked()) {
							rgroup4b.clearCheck();
							if (soundA2 != 0) {
							sp.play(soundA2, vol, vol, 0, 0, 1.0f);}
						} else if (radio4C.isChecked()) {
							rgroup4b.clearCheck();
							if (soundA3 != 0) {
							sp.play(soundA3, vol, vol, 0, 0, 1.0f);}
						} else if (radio4D.isChecked()) {
							rgroup4b.clearCheck();
							if (soundA4 != 0) {
							sp.play(soundA4, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				rgroup4b.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio4E.isChecked()) {
							rgroup4.clearCheck();
							if (soundA5 != 0) {
							sp.play(soundA5, vol, vol, 0, 0, 1.0f);}
						} else if (radio4F.isChecked()) {
							rgroup4.clearCheck();
							if (soundA6 != 0) {
							sp.play(soundA6, vol, vol, 0, 0, 1.0f);}
						} else if (radio4G.isChecked()) {
							rgroup4.clearCheck();
							if (soundA7 != 0) {
							sp.play(soundA7, vol, vol, 0, 0, 1.0f);}
						} else if (radio4H.isChecked()) {
							rgroup4.clearCheck();
							if (soundA8 != 0) {
							sp.play(soundA8, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				
				// set 5
				rgroup5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Timer 5's pair of groups, wired the same way as timer 1's.
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio5A.isChecked()) {
							rgroup5b.clearCheck();
							if (soundA1 != 0) {
							sp.play(soundA1, vol, vol, 0, 0, 1.0f);}
						} else if (radio5B.isChecked()) {
							rgroup5b.clearCheck();
							if (soundA2 != 0) {
							sp.play(soundA2, vol, vol, 0, 0, 1.0f);}
						} else if (radio5C.isChecked()) {
							rgroup5b.clearCheck();
							if (soundA3 != 0) {
							sp.play(soundA3, vol, vol, 0, 0, 1.0f);}
						} else if (radio5D.isChecked()) {
							rgroup5b.clearCheck();
							if (soundA4 != 0) {
							sp.play(soundA4, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				rgroup5b.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio5E.isChecked()) {
							rgroup5.clearCheck();
							if (soundA5 != 0) {
							sp.play(soundA5, vol, vol, 0, 0, 1.0f);}
						} else if (radio5F.isChecked()) {
							rgroup5.clearCheck();
							if (soundA6 != 0) {
							sp.play(soundA6, vol, vol, 0, 0, 1.0f);}
						} else if (radio5G.isChecked()) {
							rgroup5.clearCheck();
							if (soundA7 != 0) {
							sp.play(soundA7, vol, vol, 0, 0, 1.0f);}
						} else if (radio5H.isChecked()) {
							rgroup5.clearCheck();
							if (soundA8 != 0) {
							sp.play(soundA8, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				
				// set 6
				rgroup6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Timer 6's pair of groups, wired the same way as timer 1's.
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio6A.isChecked()) {
							rgroup6b.clearCheck();
							if (soundA1 != 0) {
							sp.play(soundA1, vol, vol, 0, 0, 1.0f);}
						} else if (radio6B.isChecked()) {
							rgroup6b.clearCheck();
							if (soundA2 != 0) {
							sp.play(soundA2, vol, vol, 0, 0, 1.0f);}
						} else if (radio6C.isChecked()) {
							rgroup6b.clearCheck();
							if (soundA3 != 0) {
							sp.play(soundA3, vol, vol, 0, 0, 1.0f);}
						} else if (radio6D.isChecked()) {
							rgroup6b.clearCheck();
							if (soundA4 != 0) {
							sp.play(soundA4, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				rgroup6b.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio6E.isChecked()) {
							rgroup6.clearCheck();
							if (soundA5 != 0) {
							sp.play(soundA5, vol, vol, 0, 0, 1.0f);}
						} else if (radio6F.isChecked()) {
							rgroup6.clearCheck();
							if (soundA6 != 0) {
							sp.play(soundA6, vol, vol, 0, 0, 1.0f);}
						} else if (radio6G.isChecked()) {
							rgroup6.clearCheck();
							if (soundA7 != 0) {
							sp.play(soundA7, vol, vol, 0, 0, 1.0f);}
						} else if (radio6H.isChecked()) {
							rgroup6.clearCheck();
							if (soundA8 != 0) {
							sp.play(soundA8, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				
				// set 7
				rgroup7.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Timer 7's pair of groups, wired the same way as timer 1's.
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio7A.isChecked()) {
							rgroup7b.clearCheck();
							if (soundA1 != 0) {
							sp.play(soundA1, vol, vol, 0, 0, 1.0f);}
						} else if (radio7B.isChecked()) {
							rgroup7b.clearCheck();
							if (soundA2 != 0) {
							sp.play(soundA2, vol, vol, 0, 0, 1.0f);}
						} else if (radio7C.isChecked()) {
							rgroup7b.clearCheck();
							if (soundA3 != 0) {
							sp.play(soundA3, vol, vol, 0, 0, 1.0f);}
						} else if (radio7D.isChecked()) {
							rgroup7b.clearCheck();
							if (soundA4 != 0) {
							sp.play(soundA4, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				rgroup7b.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio7E.isChecked()) {
							rgroup7.clearCheck();
							if (soundA5 != 0) {
							sp.play(soundA5, vol, vol, 0, 0, 1.0f);}
						} else if (radio7F.isChecked()) {
							rgroup7.clearCheck();
							if (soundA6 != 0) {
							sp.play(soundA6, vol, vol, 0, 0, 1.0f);}
						} else if (radio7G.isChecked()) {
							rgroup7.clearCheck();
							if (soundA7 != 0) {
							sp.play(soundA7, vol, vol, 0, 0, 1.0f);}
						} else if (radio7H.isChecked()) {
							rgroup7.clearCheck();
							if (soundA8 != 0) {
							sp.play(soundA8, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				
				// set 8
				rgroup8.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Timer 8's pair of groups, wired the same way as timer 1's.
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio8A.isChecked()) {
							rgroup8b.clearCheck();
							if (soundA1 != 0) {
							sp.play(soundA1, vol, vol, 0, 0, 1.0f);}
						} else if (radio8B.isChecked()) {
							rgroup8b.clearCheck();
							if (soundA2 != 0) {
							sp.play(soundA2, vol, vol, 0, 0, 1.0f);}
						} else if (radio8C.isChecked()) {
							rgroup8b.clearCheck();
							if (soundA3 != 0) {
							sp.play(soundA3, vol, vol, 0, 0, 1.0f);}
						} else if (radio8D.isChecked()) {
							rgroup8b.clearCheck();
							if (soundA4 != 0) {
							sp.play(soundA4, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
				
				rgroup8b.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio8E.isChecked()) {
							rgroup8.clearCheck();
							if (soundA5 != 0) {
							sp.play(soundA5, vol, vol, 0, 0, 1.0f);}
						} else if (radio8F.isChecked()) {
							rgroup8.clearCheck();
							if (soundA6 != 0) {
							sp.play(soundA6, vol, vol, 0, 0, 1.0f);}
						} else if (radio8G.isChecked()) {
							rgroup8.clearCheck();
							if (soundA7 != 0) {
							sp.play(soundA7, vol, vol, 0, 0, 1.0f);}
						} else if (radio8H.isChecked()) {
							rgroup8.clearCheck();
							if (soundA8 != 0) {
							sp.play(soundA8, vol, vol, 0, 0, 1.0f);}
						}											
				   }
				});
							
				} });
				
						
	// stay awake
	checkbox_StayAwake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	    @Override
	   	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
	    	// Records the choice at once; the window flag itself changes on the next touch,
	    	// through UpdateStayAwake in onTouch.
	    	if (isChecked) {
	    		stayAwake = true;
	    		UpdateStayAwake = true;
	    	} else {
	    		stayAwake = false;
	    		UpdateStayAwake = true;
	    	}
	    }
	 });

			
	// Sound on/off takes effect at once, before Done, and switches the click sounds of every
	// control in this dialog to match.
	checkbox_soundOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			soundOn = isChecked;
			checkbox_soundOn.setSoundEffectsEnabled(soundOn);
			checkbox_UseAccelerometer.setSoundEffectsEnabled(soundOn);
			checkbox_ColorSand.setSoundEffectsEnabled(soundOn);
			checkbox_StayAwake.setSoundEffectsEnabled(soundOn);
			checkbox_CountdownBeep.setSoundEffectsEnabled(soundOn);
			checkbox_AlarmIfClosed.setSoundEffectsEnabled(soundOn);
			
			button_editAlarmSounds.setSoundEffectsEnabled(soundOn);
			button_editTimerNames.setSoundEffectsEnabled(soundOn);
			button_resetTimers.setSoundEffectsEnabled(soundOn);
			button_resetDefaults.setSoundEffectsEnabled(soundOn);
			
			radioA.setSoundEffectsEnabled(soundOn);
			radioB.setSoundEffectsEnabled(soundOn);
			radioC.setSoundEffectsEnabled(soundOn);
			radioD.setSoundEffectsEnabled(soundOn);				
			}
	});
			
}


	/**
	 * Works out from gravity whether the device is held upside down, and sets Upsidedown, which
	 * the render loop reads to refill the timer, reverse the falling sand and mute the countdown
	 * beeps. For example, readings (0, -9.8, 0) give Theta 90 and Phi 270 + 90 = 360, which counts
	 * as upside down; readings (0, 9.8, 0) give Phi 180, which does not.
	 */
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
			// Theta is the angle between the gravity vector and the screen normal, 0 to 180
			// degrees. A zero reading leaves it at 0, outside the upside-down band.
			Theta = (float) (Math.acos(aZ / Rmag) / Math.PI * 180);
		}

		// Determine Phi from atan2
		Phi = calcAng(aX, aY);

		// Add 90° (as 0 is to the right on Cartesian system)
		Phi = 90 + Phi + deviceRotation;

		// adjust so that Phi is always 0 - 360
		while (Phi < 0.0) {
			// Wraps Phi into 0..360 so the band test below can compare it directly.
			Phi += 360;
		}
		while (Phi > 360.0) {
			Phi -= 360;
		}
		
		// Device held upside down?
		if (((Phi > 320 || Phi < 40) && (Theta > 45 && Theta < 135))) {
			// Upside down means Phi within 40 degrees of 0/360 while the screen is within 45
			// degrees of vertical (Theta 45 to 135).
			Upsidedown = true;

		} else {
			Upsidedown = false;
		}

	}

	/**
	 * Accuracy changes do not affect the tilt test.
	 */
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	/**
	 * Returns every timer to idle and gives the eight timers their default lengths of 1, 2, 5, 10,
	 * 15, 30, 45 and 60 minutes. Names, sounds and settings are left alone.
	 */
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
	 * Stops and clears all eight timers: no start, pause or expiry, and no beeps played.
	 * ResetTimes and CurrentT are kept, so each timer shows its full set length afterwards.
	 */
	private void reset_vars() {
		for (int i = 0; i < NoT; i++) {
			StartTimes[i] = 0;
			StopRemTimes[i] = 0;
			TStarted[i] = false;
			TPaused[i] = false;
			TExpired[i] = false;
			CountDownBeeped[i][0] = false;
			CountDownBeeped[i][1] = false;
			CountDownBeeped[i][2] = false;
			CountDownBeeped[i][3] = false;
			CountDownBeeped[i][4] = false;
			CountDownBeeped[i][5] = false;
		}
	}
	
	/**
	 * Opens the private preferences file. It first writes the current field values under any key
	 * still missing, so a first run stores the defaults from init_vars, and then reads every key
	 * back into the fields. Key names must match those in set_prefs.
	 */
	private void init_prefs() {
		prefs = getSharedPreferences("prefs", 0);
		SharedPreferences.Editor editor = prefs.edit();
		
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
		for (int i = 0; i < NoT; i++) {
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
				editor.putString("TimerNames" + i, TimerNames[i]);
			}
			if (!prefs.contains("AlarmSound" + i)) {
				editor.putInt("AlarmSound" + i, AlarmSound[i]);
			}
		}
		// Commits the missing defaults before reading, so the reads below see a complete set.
		editor.commit();

		// Loaded state includes running timers' wall-clock StartTimes, so a timer started before
		// the app closed continues where real time has taken it.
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
		for (int i = 0; i < NoT; i++) {
			ResetTimes[i] = prefs.getLong("ResetTimes" + i, ResetTimes[i]);
			StartTimes[i] = prefs.getLong("StartTimes" + i, StartTimes[i]);
			StopRemTimes[i] = prefs.getLong("StopRemTimes" + i, StopRemTimes[i]);
			TStarted[i] = prefs.getBoolean("TStarted" + i, TStarted[i]);
			TPaused[i] = prefs.getBoolean("TPaused" + i, TPaused[i]);
			TimerNames[i] = prefs.getString("TimerNames" + i, TimerNames[i]);
			AlarmSound[i] = prefs.getInt("AlarmSound" + i, AlarmSound[i]);
		}
	}

	/**
	 * Writes every persistent field under the same keys init_prefs reads. commit is synchronous,
	 * so the values are stored before onPause goes on to queue notifications.
	 */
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
		for (int i = 0; i < NoT; i++) {
			editor.putLong("ResetTimes" + i, ResetTimes[i]);
			editor.putLong("StartTimes" + i, StartTimes[i]);
			editor.putLong("StopRemTimes" + i, StopRemTimes[i]);
			editor.putBoolean("TStarted" + i, TStarted[i]);
			editor.putBoolean("TPaused" + i, TPaused[i]);
			editor.putString("TimerNames" + i, TimerNames[i]);
			editor.putInt("AlarmSound" + i, AlarmSound[i]);
		}		
		editor.commit();
	}
	
	
	/**
	 * Builds the display-dependent state off the UI thread, in dependency order: init_graphics
	 * computes the sizes that init_paints and calc_textsize use, and generateBitmaps scales to
	 * those sizes. Graphicsloaded is set last, so the render loop switches from the loading ring
	 * only when everything exists. The four steps here plus sixteen in generateBitmaps bring
	 * loadingprogress to 20 of maxloadingprogress 21, about 343 degrees of the ring.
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
				loadingprogress++;
				generateBitmaps();
		    	Graphicsloaded = true;
			}
		});
		loadThread.start();
	}
	
	/**
	 * Creates the text, background and button paints and the eight timer colour filters. It must
	 * run after init_graphics, because SmallTimerTextLeft is placed from SelectT_Left and
	 * SmallTimer_Width.
	 */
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
		// Centres one "8" horizontally in a list entry; the last-seconds digit of each small timer
		// is drawn from here.
		SmallTimerTextLeft = SelectT_Left + (SmallTimer_Width - p_SmallTimerText.measureText("8")) * 0.5f;
		p_SmallTimerTextb = new Paint();
		p_SmallTimerTextb.setColor(Color.argb(255, 30, 30, 30));
		p_SmallTimerTextb.setTextSize(SmallTimerTextSize);
		p_SmallTimerTextb.setStyle(Style.STROKE);
		p_Button = new Paint();
		p_Button.setColor(Color.argb(255, 238, 181, 63));
		p_Button.setStyle(Style.STROKE);

		// Builds each timer colour as a colour matrix: setRotate(axis, degrees) turns hues about
		// the red (0), green (1) or blue (2) axis, setScale multiplies the channels, and setConcat
		// combines two matrices. The same two matrices are reused after reset() for each colour.
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorMatrixB = new ColorMatrix();

		// Timer colours
		colorMatrix.reset(); // Gold
		// An identity matrix, so Gold leaves the artwork's own colours unchanged.
		colorFilterGold = new ColorMatrixColorFilter(colorMatrix);
		colorMatrix.reset(); // Grey
		// Saturation 0 turns Grey's output into greyscale.
		colorMatrix.setSaturation(0);
		colorFilterGrey = new ColorMatrixColorFilter(colorMatrix);
		colorMatrix.reset(); // Purple
		colorMatrix.setRotate(0, -45);
		colorMatrixB.reset();
		colorMatrixB.setScale(0.84f, 1f, 0.84f, 1f);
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


	/**
	 * Picks the largest whole text size at which "88" fits in 4/24 of the panel width. The search
	 * starts at half the panel width and steps down by one. With CountT_Width 949, it starts at
	 * 474 with an allowance of 158.2 px. Field labels and hundredths use half of that size.
	 */
	private void calc_textsize() {
		int ts;
		int max_ts = (int) ((CountT_Width / 12f) * 6);
		Paint p_KeyTest = new Paint();

		float allowable = (CountT_Width / 24f) * 4f;	
		ts = max_ts;
		float meas_width = allowable * 2;
		
		while(meas_width > allowable) {
			p_KeyTest.setTextSize(ts);
			meas_width = p_KeyTest.measureText("88");
			ts--;
		}
		ts++;	//restore last good text size (ts-- always executed)

		p_digtext.setTextSize(ts);
		// Labels, overlay numbers and hundredths use half the digit size, truncated to a whole
		// size.
		p_digtextsmall.setTextSize((int) (ts * 0.5f));
		p_digtextsmallwhite.setTextSize((int) (ts * 0.5f));
		DT_chrwidth = p_digtext.measureText("8");
		// Calculate left positions of each character
		DT_days_Text_Left = DT_days_Center - DT_chrwidth;
		DT_hrs_Text_Left = DT_hrs_Center - DT_chrwidth;
		DT_min_Text_Left = DT_min_Center - DT_chrwidth;
		DT_sec_Text_Left = DT_sec_Center - DT_chrwidth;
		// Hundredths sit at 21/24 of the panel width, right of the seconds field centred at 18/24.
		DT_ms_Text_Left = CountT_Left + (CountT_Width / 24f) * 21f; // decimal milliseconds text
		// (inner Width is 24 units)
	}


    /**
     * Works out the whole screen layout from DISPLAY_Width and DISPLAY_Height: the list column,
     * countdown panel, title strip, hourglass rectangle, and every button and sand window inside
     * it. Most sizes inside the hourglass are design values on a 700x1200 drawing, scaled by
     * SandT_Height/1200.
     */
    private void init_graphics(){
    	//SmallTimer.  FRAME_HEIGHT/8.5 looks pretty decent, AR is 7:12
    	SmallTimer_Height = (int) Math.floor(DISPLAY_Height / 8.5f);
    	// On a 1080x1920 display the list entries are 225 high and 131 wide.
    	SmallTimer_Width = (int) (SmallTimer_Height / 12 * 7);
    	SelectT_Width = SmallTimer_Width;
    	SelectT_Height = DISPLAY_Height;
    	SelectT_Top = 0;
    	SelectT_Left = 0;
    			
    	//Calculate positioning parameters.
    	CountT_Height = (int) (DISPLAY_Width / 4f);
		// The panel spans everything right of the list: 949 wide on that display, and 270 high
		// from its top at 1650.
		CountT_Width = DISPLAY_Width - SelectT_Width;
		CountT_Top = DISPLAY_Height - CountT_Height;
		CountT_Left = SelectT_Width;

		Title_Height = (int) (DISPLAY_Width / 10f);
		Title_Width = DISPLAY_Width - SelectT_Width;
		Title_Top = 0;
		Title_Left = SelectT_Width;
		
	  // Fits the 700:1200 hourglass between the title strip and the panel. If the free height
	  // exceeds what the full width needs, the width fills and the hourglass is centred
	  // vertically; otherwise the height fills and it is centred horizontally. On 1080x1920 the
	  // free height 1542 is below 1626.9, so the hourglass is 899x1542 at left 156.
	  if ((DISPLAY_Height - CountT_Height - Title_Height) > (((DISPLAY_Width - SelectT_Width) / 700f) * 1200f)) {
			//In portrait mode, will stretch to fill display. (or not depending on aspect ratio)			
			SandT_Left = SelectT_Width;
			SandT_Width = DISPLAY_Width - SelectT_Width;
			SandT_Height = (int) ((SandT_Width / 700f) * 1200f);
			SandT_Top = Title_Height + (int) (((DISPLAY_Height - CountT_Height - Title_Height)  - SandT_Height) * 0.5f);
		}
		else {
			//In landscape mode
			SandT_Top = Title_Height;
			SandT_Height = DISPLAY_Height - CountT_Height - Title_Height;
			SandT_Width = (int) ((SandT_Height / 1200f) * 700f);
			SandT_Left = SelectT_Width + (int) ((DISPLAY_Width - SelectT_Width - SandT_Width)  * 0.5f);
		}
					
    	    	
    	// Each cap bitmap covers the top or bottom tenth of the hourglass.
    	CapHeight = (int) SandT_Height * 0.1f;
		SandLeftCrop = (int) SandT_Width * 0.115f;
		SandWidth = SandT_Width - SandLeftCrop - SandLeftCrop;
		// Sand windows in design units: the upper one spans y 200 to 580 and the lower one 727 to
		// 1090; both are inset 11.5% of the width on each side.
		SandUpperTopCrop = (SandT_Height / 1200f) * 200f;
		SandUpperHeight = (SandT_Height / 1200f) * 380f;
		SandLowerTopCrop = (SandT_Height / 1200f) * 727f;
		SandLowerHeight = (SandT_Height / 1200f) * 363f;
		
		SandUpperTop = SandUpperTopCrop + SandT_Top;
		SandLowerTop = SandLowerTopCrop + SandT_Top;
		SandLeft = SandLeftCrop + SandT_Left;
		
		// The panel's back image covers 130/200 of the panel height; the digit baseline sits at
		// 6.3/12 of it.
		cdbacktopheight = (int) (CountT_Height / 200f * 130f);
		DT_Text_Top = CountT_Top + CountT_Height/12f*(float)6.3;

		RunOverYpos = SandT_Top + ((SandT_Height / 1200f) * 1050f);
		RunOverYpos2 = SandT_Top + ((SandT_Height / 1200f) * 950f);
		// Overlay rows: (1920 - 270) / 18 = 91.7, floored to 91 px, so a fully open 15-row days
		// overlay reaches 1365 px above the panel.
		OL_size = (CountT_Width / 24f * 2f);
		OL_pixelsperrow = (float) Math.floor((DISPLAY_Height - CountT_Height) / 18f);			

		// Field centres at 3, 8, 13 and 18 of 24 panel units; on that display the days field is
		// centred at 131 + 118.6 = 249.6.
		DT_days_Center = CountT_Left + (CountT_Width / 24f * 3f);
		DT_hrs_Center = CountT_Left + (CountT_Width / 24f * 8f);
		DT_min_Center = CountT_Left + (CountT_Width / 24f * 13f);
		DT_sec_Center = CountT_Left + (CountT_Width / 24f * 18f);

		// Small-timer sand windows use the same design proportions, scaled by SmallTimer_Height
		// and measured from each entry's top.
		SSandLeftCrop = (int) SmallTimer_Width * 0.115f;
		SSandWidth = SmallTimer_Width - SSandLeftCrop - SSandLeftCrop;
		SSandUpperTopCrop = (SmallTimer_Height / 1200f) * 200f;
		SSandUpperHeight = (SmallTimer_Height / 1200f) * 380f;
		SSandLowerTopCrop = (SmallTimer_Height / 1200f) * 727f;
		SSandLowerHeight = (SmallTimer_Height / 1200f) * 363f;
				
		SSandLeft = SSandLeftCrop + SelectT_Left;

		// The last-seconds digit is drawn 1.1 times the entry width high, so it fills most of the
		// small hourglass.
		SmallTimerTextSize = SmallTimer_Width*1.1f;

    	//Virtual sand
		USandOL_Width = ((SandT_Height / 1200f) * 540f);
		USandOL_Height = ((SandT_Height / 1200f) * 280f);
		USandOL_Left = SandT_Left + ((SandT_Height / 1200f) * 80f);
		USandOL_Top = SandT_Top + ((SandT_Height / 1200f) * 320f);

    	//Buttons
		CenterX = SandT_Left + (SandT_Width * 0.5f);
		CenterY = SandT_Top + (SandT_Height * 0.5f);
		
	        // Start/continue ring: radius 0.23 of the hourglass width, with a stroke and hit
	        // margin 0.4 of that.
	        SandButtonRadius = SandT_Width * 0.23f;
	        SandButtonSW = SandButtonRadius * 0.4f;
		ResetButtonCenterY = SandT_Top + (SandT_Height * 0.25f);

		// Button images and hit rectangles in design units; pause and continue share a rectangle,
		// and reset sits near the top at y 110 to 250.
		Start_Width = (SandT_Height / 1200f) * 260f;
		Start_Height = (SandT_Height / 1200f) * 120f;
		Start_Left = SandT_Left + ((SandT_Height / 1200f) * 220f);
		Start_Top = SandT_Top + ((SandT_Height / 1200f) * 540f);
		
		Pause_Width = (SandT_Height / 1200f) * 180f;
		Pause_Height = (SandT_Height / 1200f) * 160f;
		Pause_Left = SandT_Left + ((SandT_Height / 1200f) * 260f);
		Pause_Top = SandT_Top + ((SandT_Height / 1200f) * 520f);
		
		Continue_Width = (SandT_Height / 1200f) * 180f;
		Continue_Height = (SandT_Height / 1200f) * 160f;
		Continue_Left = SandT_Left + ((SandT_Height / 1200f) * 260f);
		Continue_Top = SandT_Top + ((SandT_Height / 1200f) * 520f);

		Reset_Width = (SandT_Height / 1200f) * 340f;
		Reset_Height = (SandT_Height / 1200f) * 140f;
		Reset_Left = SandT_Left + ((SandT_Height / 1200f) * 180f);
		Reset_Top = SandT_Top + ((SandT_Height / 1200f) * 110f);		
		
		TimesUp_Width = (SandT_Height / 1200f) * 620f;
		TimesUp_Height = (SandT_Height / 1200f) * 140f;
		TimesUp_Left = SandT_Left + ((SandT_Height / 1200f) * 40f);
		TimesUp_Top = SandT_Top + ((SandT_Height / 1200f) * 540f);

		// Info button: a square as tall as the title strip, at the top right corner.
		Info_Left = DISPLAY_Width - Title_Height;
		Info_Top = Title_Top;
		Info_Width = Title_Height;
		Info_Height = Title_Height;

    	
    	//Virtual limits
    	SandStartY = SandUpperTop + SandUpperHeight;
    	// Particles start at the bottom of the upper window and are dropped past the bottom of the
    	// lower one.
    	SandStartX = CenterX;
    	SandMaxY = SandLowerTop + SandLowerHeight;  
    	// Slide limit, 251/700 of the sand width either side of the centre line, and spawn spread,
    	// 2/700.
    	SandMaxX = SandWidth/ 700 * 251;
    	SandDX = SandWidth/ 700 * 2;

    	//Small Timer sand limits
      SSandStartY = SSandUpperTopCrop + SSandUpperHeight;
    	// The small stream falls down the middle of each list entry; SsandMaxR is 2/700 of the
    	// small sand width.
    	SSandStartX = SelectT_Left + (SmallTimer_Width * 0.5f);
    	SSandMaxY =  SSandLowerTopCrop + SSandLowerHeight;
    	SsandMaxR = SSandWidth/ 700 * 2; //In virtual coordinates
    }
    
    
    
    /**
     * Decodes each drawable and scales it to its computed rectangle, one step of loadingprogress
     * per image. It runs on the loading thread before Graphicsloaded is set, so no frame can draw
     * a half-built set.
     */
    private void generateBitmaps() {

    	// Decode unscaled at a fixed target density, then scale to the computed sizes
    	BitmapFactory.Options opt = new BitmapFactory.Options();
    	opt.inScaled = false;
    	opt.inSampleSize = 1;
    	opt.inTargetDensity = 320;
        Bitmap img_base = BitmapFactory.decodeResource(getResources(), R.drawable.base, opt);
        bm_base = Bitmap.createScaledBitmap(img_base, (int)SandT_Width, (int)SandT_Height , true);
       loadingprogress++;
 
        Bitmap img_sand = BitmapFactory.decodeResource(getResources(), R.drawable.sand, opt);
        bm_sand = Bitmap.createScaledBitmap(img_sand, (int)SandT_Width, (int)SandT_Height , true);
        loadingprogress++;

        Bitmap img_usandoverlay = BitmapFactory.decodeResource(getResources(), R.drawable.usandoverlay, opt);
        bm_usandoverlay = Bitmap.createScaledBitmap(img_usandoverlay, (int)USandOL_Width, (int)USandOL_Height , true);
        loadingprogress++;
        
        Bitmap img_uppercap = BitmapFactory.decodeResource(getResources(), R.drawable.uppercap, opt);
        bm_uppercap = Bitmap.createScaledBitmap(img_uppercap, (int)SandT_Width, (int)CapHeight , true);
        loadingprogress++;
        
        Bitmap img_lowercap = BitmapFactory.decodeResource(getResources(), R.drawable.lowercap, opt);
        bm_lowercap = Bitmap.createScaledBitmap(img_lowercap, (int)SandT_Width, (int)CapHeight , true);
        loadingprogress++;
        
        Bitmap img_small_base = BitmapFactory.decodeResource(getResources(), R.drawable.small_base, opt);
        bm_small_base = Bitmap.createScaledBitmap(img_small_base, (int)SmallTimer_Width, (int)SmallTimer_Height , true);
        loadingprogress++;
        
        Bitmap img_small_caps= BitmapFactory.decodeResource(getResources(), R.drawable.small_caps, opt);
        bm_small_caps = Bitmap.createScaledBitmap(img_small_caps, (int)SmallTimer_Width, (int)SmallTimer_Height , true);       
        loadingprogress++;
        
        Bitmap img_small_sand= BitmapFactory.decodeResource(getResources(), R.drawable.small_sand, opt);
        bm_small_sand = Bitmap.createScaledBitmap(img_small_sand, (int)SmallTimer_Width, (int)SmallTimer_Height , true);
        loadingprogress++;

       
        Bitmap img_options = BitmapFactory.decodeResource(getResources(), R.drawable.options, opt);
        bm_options= Bitmap.createScaledBitmap(img_options, (int)SmallTimer_Width, (int)(SmallTimer_Height * 0.5f) , true);
        loadingprogress++;

        
        Bitmap img_start = BitmapFactory.decodeResource(getResources(), R.drawable.start, opt);
        bm_start = Bitmap.createScaledBitmap(img_start, (int)Start_Width, (int)Start_Height, true);
        loadingprogress++;

        Bitmap img_pause = BitmapFactory.decodeResource(getResources(), R.drawable.pause, opt);
        bm_pause = Bitmap.createScaledBitmap(img_pause, (int)Pause_Width, (int)Pause_Height, true);
        loadingprogress++;
        
        Bitmap img_continue = BitmapFactory.decodeResource(getResources(), R.drawable.cont2, opt);
        bm_continue = Bitmap.createScaledBitmap(img_continue, (int)Continue_Width, (int)Continue_Height, true);
        loadingprogress++;
        
        Bitmap img_reset = BitmapFactory.decodeResource(getResources(), R.drawable.reset, opt);
        bm_reset = Bitmap.createScaledBitmap(img_reset, (int)Reset_Width, (int)Reset_Height, true);
        loadingprogress++;
        
        Bitmap img_timesup = BitmapFactory.decodeResource(getResources(), R.drawable.timesup, opt);
        bm_timesup = Bitmap.createScaledBitmap(img_timesup, (int)TimesUp_Width, (int)TimesUp_Height, true);
        loadingprogress++;

        Bitmap img_cdbacktop = BitmapFactory.decodeResource(getResources(), R.drawable.cdbacktop, opt);
        bm_cdbacktop = Bitmap.createScaledBitmap(img_cdbacktop, (int)CountT_Width, (int)cdbacktopheight , true);
        loadingprogress++;

        // Scaled to the info square computed in init_graphics.
        Bitmap img_info1 = BitmapFactory.decodeResource(getResources(), R.drawable.info1);
        bm_info1 = Bitmap.createScaledBitmap(img_info1, (int)Info_Width, (int)Info_Height , true);
        loadingprogress++;

      }
    
    
    /**
     * For example, (-1, 1) gives 180 - 45 = 135, (1, -1) gives 360 - 45 = 315 and (-1, -1) gives
     * 180 + 45 = 225. The X == 0 branches avoid dividing by zero: (0, 5) gives 90, (0, -5) gives
     * 270, and the origin also gives 90.
     */
    public float calcAng(float X, float Y) {
    	// This function returns the angle, in degrees from 0 to 360, of the point (X, Y)
    	// measured from the positive x-axis.
    	
    	float ph; // value of computed angle, in degrees.
    	 
    	if (Y >= 0) {
    	    if (X >= 0) {
    	      if (X == 0) {
    	          ph = 90; // if statement so we don't divide by zero
    	        }
    	        else {
    	        ph = (float) (Math.atan(Y / X) / Math.PI * 180);  
    	      }    	        
    	    }
    	    else {
    	        ph = (float) (180 - Math.atan(Y / -X) / Math.PI * 180);
    	    }
    	}
    	else {
    	  if (X >= 0) {
    	      if (X == 0) {
    	          ph = 270;
    	        }
    	        else {
    	        ph = (float) (360 - Math.atan( - Y / X) / Math.PI * 180);
    	      }
    	  }
    	  else {
    	      ph = (float) (180 + (Math.atan(Y / X) / Math.PI * 180));
    	    }
    	   }

    	return ph;
    }
    
    /**
     * Sets the hours of the selected timer's value. A started timer, including a paused one, has
     * its StopRemTimes edited; an idle timer has its ResetTimes edited. The old value is split
     * into ms, seconds, minutes and hours, and the difference in hours is added. For example,
     * 5415250 ms (1:30:15.250) with input 3 gains 7200000 and becomes 3:30:15.250.
     */
    private void updatehrs(int inputhrs) {
    	// Changes the "hours" part of the counter to inputhrs, leaving the
    	// other data unchanged
    	  	  	
    	int hrs;  // number of hrs tentatively entered by user
    	long oltime; // old time 
    	int ms; // number of ms in time
    	int sec; // number of seconds in time
    	int min; // number of min in time
    	long deltatime;

    	hrs = inputhrs;   	 
    	// Values outside 0..23 are ignored, so a tap on an empty grid cell changes nothing.
    	if(!(hrs<24 & hrs>=0)) return; //Validate hrs.  
    	
    	if (TStarted[CurrentT]) {
      	// This only matters if the time is actively running.
    		oltime = StopRemTimes[CurrentT];
    	}
    	else {
      	// If the time isn't started then we change the reset time
    		oltime = ResetTimes[CurrentT];
    	}
 	      			
    	ms = (int) (oltime % 1000);
    	oltime -= ms;
    	sec = (int) (oltime % 60000 / 1000f);
    	oltime -= (sec * 1000);
    	min = (int) (oltime % 3600000 / 60000f);
    	oltime -= (min * 60000);
    	int olhrs = (int) (oltime % 86400000 / 3600000f);
    	// Int arithmetic is enough here: 23 * 3600000 is 82800000, well below the int limit.
    	deltatime = (hrs * 3600000) - (olhrs * 3600000);
 	        	    	
    	if (TStarted[CurrentT]) {	 
    	  // Update the time    	    		
    		StopRemTimes[CurrentT] += deltatime;
    	 }
    	 else {
      	    	 // Update the time        		 
        		ResetTimes[CurrentT] += deltatime;        		       		
        }    	 
    	 
    	 // The click plays only when the value actually changes, so dragging within one cell plays
    	 // it once.
    	 if(hrs!=olhrs && sound3!=0 && soundOn){
    		 sp.play(sound3, sound_vol3 * 0.5f, sound_vol3 * 0.5f, 0, 0, 2); 	 
    	 }    	 
    }  
        	
    /**
     * Sets the minutes of the selected timer's value, the same way updatehrs sets hours. For
     * example, 5415250 ms (1:30:15.250) with input 45 gains 15 * 60000 and becomes 1:45:15.250.
     */
    private void updatemin(int inputmin) {
    	// Changes the "minute" part of the counter to inputmin, leaving the
    	// other data unchanged
    	  	  	
    	int min;  // number of min tentatively entered by user
    	long oltime; // old time 
    	int ms;
    	int sec; // number of seconds in time
    	long deltatime;

    	min = inputmin;   	 
       	// Values outside 0..59 are ignored.
       	if(!(min<60 & min>=0)) return; //Validate min.  
   	
    	if (TStarted[CurrentT]) {
      	// This only matters if the time is actively running.
    		oltime = StopRemTimes[CurrentT];
    	}
    	else {
      	// If the time isn't started then we change the reset time
    		oltime = ResetTimes[CurrentT];
    	}
		 	      			
    	ms = (int) (oltime % 1000);
    	oltime -= ms;
    	sec = (int) (oltime % 60000 / 1000f);
    	oltime -= (sec * 1000);
    	int olmin = (int) (oltime % 3600000 / 60000f);

    	deltatime = (min * 60000) - (olmin * 60000);  //Only difference in minutes  	        	    	
    
    	if (TStarted[CurrentT]) {	 	    	          	  
    	  // Update the time    	    		
    		StopRemTimes[CurrentT] += deltatime;    		
    	 }
    	 else {
      	    	 // Update the time        		 
        		ResetTimes[CurrentT] += deltatime;        		        		
        }    	 
    	 
    	 if(min!=olmin && sound3!=0 && soundOn){
    		 sp.play(sound3, sound_vol3 * 0.5f, sound_vol3 * 0.5f, 0, 0, 2); 	 
    	 }       	
    }  
    
    /**
     * Sets the seconds of the selected timer's value. For example, 5415250 ms (1:30:15.250) with
     * input 0 has olsec 15, so it loses 15000 ms and becomes 1:30:00.250.
     */
    private void updatesec(int inputsec) {
    	// Changes the "second" part of the counter to inputsec, leaving the
    	// other data unchanged
    	  	  	
    	int sec;  // number of seconds tentatively entered by user

    	long oltime; // old time 
    	int ms; // number of ms in time
    	long deltatime; // How long we need to move the timer

    	sec = inputsec;   	 
       	// Values outside 0..59 are ignored.
       	if(!(sec<60 & sec>=0)) return; // Validate sec.

    	if (TStarted[CurrentT]) {
      	// This only matters if the time is actively running.
    		oltime = StopRemTimes[CurrentT];
    	}
    	else {
      	// If the time isn't started then we change the reset time
    		oltime = ResetTimes[CurrentT];
    	}
 	      		
    	ms = (int) (oltime % 1000);

    	int olsec = (int) ((oltime - ms) % 60000 / 1000f);

    	deltatime = (sec * 1000) - (olsec * 1000);  	        	    	
         	
    	if (TStarted[CurrentT]) {	 	    	          	  
    	  // Update the time    	    		
    		StopRemTimes[CurrentT] += deltatime;    		
    	 }
    	 else {
      	    	 // Update the time        		 
        		ResetTimes[CurrentT] += deltatime;        		       		
        }    	 
    	 
    	 if(sec!=olsec && sound3!=0 && soundOn){
    		 sp.play(sound3, sound_vol3 * 0.5f, sound_vol3 * 0.5f, 0, 0, 2); 	 
    	 }    	      		
    } 
        

    /**
     * Sets the days of the selected timer's value. For example, 183600000 ms (2 days 3 h) with
     * input 5 has olhrs 3 and oldays 2, so it gains 3 * 86400000 ms.
     */
    private void updatedays(int inputdays) {
    	// Changes the "days" part of the counter to inputdays, leaving the
    	// other data unchanged
    	  	
    	int days;  // number of days tentatively entered by user
    	
    	long oltime; // old time 
    	int ms; // number of ms in time
    	int sec; // number of seconds in time
    	int min; // number of min in time
    	long deltatime; // How long we need to move the timer

    	days = inputdays;   	 
       	// 84 values, 0 to 83, match the 14 six-cell rows of the days overlay.
       	if(!(days<84 & days>=0)) return; //Validate days.
   	
    	if (TStarted[CurrentT]) {
      	// This only matters if the time is actively running.
    		oltime = StopRemTimes[CurrentT];
    	}
    	else {
      	// If the time isn't started then we change the reset time
    		oltime = ResetTimes[CurrentT];
    	}
		 	      			
    	ms = (int) (oltime % 1000);
    	oltime -= ms;
    	sec = (int) (oltime % 60000 / 1000f);
    	oltime -= (sec * 1000);
    	min = (int) (oltime % 3600000 / 60000f);
    	oltime -= (min * 60000);
    	int olhrs = (int) (oltime % 86400000 / 3600000f);
    	int oldays = (int) ((oltime - (olhrs * 3600000)) / 86400000f);
    	// The multiplication is done in long because 83 days is about 7.2e9 ms, beyond the int
    	// range.
    	deltatime = (days * 86400000L) - (oldays * 86400000L);
   	        	    	
    	if (TStarted[CurrentT]) {	 	    	          	  
    	  // Update the time    	    		
    		StopRemTimes[CurrentT] += deltatime;
    	 }
    	 else {
      	    	 // Update the time        		 
        		ResetTimes[CurrentT] += deltatime;        		       		
        }    	 
    	
    	
    	 if(days!=oldays && sound3!=0 && soundOn){
    		 sp.play(sound3, sound_vol3 * 0.5f, sound_vol3 * 0.5f, 0, 0, 2); 	 
    	 }    	      	
    	  	
    } 
    
    /**
     * For example, sttime -90061000 gives Num 90061000, which splits into 1 day, 1 h, 1 min and 1
     * s; the result is "1:01:01" with daysstring "1 day". Hours are not padded, minutes and
     * seconds are padded to two digits, and milliseconds do not appear in the result.
     */
    public String getDigitalStringOR(long SR_ms){
    	// Turns the negated value of SR_ms (milliseconds) into an h:m:s string.
    	// The days part goes into daysstring instead of the returned string.
    	long Num;
    	String snum;
    	int ms; // number of ms in time
    	int sec; // number of seconds in time
    	int min; // number of min in time
    	int hrs; // number of hrs in time
    	int days; //# of days in time    	    	
    	String strhrs;
    	String strmin;
    	String strsec;
    	String strms;
      	    	    
      	String Output;
      	  	
      	Num = 0 - SR_ms;
      	snum = String.valueOf(Num);
      	ms = (int) (Num % 1000);
      	Num -= ms;
      	sec =(int) (Num % 60000 / 1000f);
      	Num -= (sec * 1000);
      	min = (int) (Num % 3600000 / 60000f);
      	Num -= (min * 60000);
      	hrs = (int) (Num % 86400000 / 3600000f);
      	Num -= (hrs * 3600000);
      	days = (int) (Num / 86400000f);
      	daysstring = ""; // Number of days string.
    	if(days!=0){
    		if(days==1){
    			daysstring=  String.valueOf(days) + " day";
    		}  
    		else {
    			daysstring=  String.valueOf(days) + " days";
    		}
    	}
		strhrs = String.valueOf(hrs);
		strmin = String.valueOf(min);
		strms = String.valueOf(ms);
		strsec = String.valueOf(sec);                                       		   
    	if(strmin.length()<2){
    		strmin = "0" + strmin;
    	}
    	if(strsec.length()<2){
    		strsec = "0" + strsec;
    	}
    	if(strms.length()<2){
    		strms = "0" + strms;    	    	
    	}
    	if(strms.length()<3){
    		strms =   "0" + strms;
    	}        	    
    	Output =  strhrs + ":" + strmin + ":" + strsec ;

    	return Output;    			    		   	    	
    }    
    
    /**
     * For example, 3723456 ms gives DT_days "0", DT_hrs "1", DT_min "02", DT_sec "03" and DT_ms
     * "45". A negative value shows all zeros, since the run-over text above the panel shows the
     * overrun instead.
     */
    public void getDigitalString(long SR_ms){
    	// This splits a long number (SR_ms) representing the number of milliseconds into
    	// days, hours, min, sec and hundredths, placed into the DT_ strings
  	    	    	    	
    	int ms; // number of ms in time
    	int sec; // number of seconds in time
    	int min; // number of min in time
    	int hrs; // number of hrs in time
    	int days; //# of days in time
    	long Num;
      	
    	if (SR_ms < 0) {
       	DT_days = "0";
       	DT_hrs = "0";
       	DT_min = "00";
       	DT_sec = "00";
       	DT_ms = "00";
       	return;
       	}
       	else {
   	 	   Num = SR_ms;
	      }
            	
    	ms = (int) (Num % 1000);
    	Num -= ms;
    	sec = (int) (Num % 60000 / 1000f);
    	Num -= (sec * 1000);
    	min = (int) (Num % 3600000 / 60000f);
    	Num -= (min * 60000);
    	hrs = (int) (Num % 86400000 / 3600000f);
    	Num -= (hrs * 3600000);
    	days = (int) (Num / 86400000f);
    	    	    	    	
    	DT_days = String.valueOf(days);
    	DT_hrs = String.valueOf(hrs);
    	DT_min = String.valueOf(min);
    	if(DT_min.length()<2){
    		DT_min = "0" + DT_min;
    	}
    	DT_sec = String.valueOf(sec);
    	if(DT_sec.length()<2){
    		DT_sec = "0" + DT_sec;
    	}
    	DT_ms = String.valueOf((int) Math.floor(ms/ 10f));
    	if(DT_ms.length()<2){
    		DT_ms = "0" + DT_ms;    	    	
    	}
  	
    }
    
    
	/**
	 * The drawing surface and its render thread: resume starts a thread that runs the frame loop
	 * in run, and pause stops it and waits for it to end. The loop draws the loading ring until
	 * Graphicsloaded is set, then full frames that also advance timers, alarms, sand and overlay
	 * animations.
	 */
	public class StopwatchGraphicsSurface extends SurfaceView implements Runnable {
		
		Thread ourThread = null;
		SurfaceHolder ourHolder;
		/**
		 * Read by the loop as its run condition; pause clears it.
		 */
		boolean isRunning = false;

		public StopwatchGraphicsSurface(Context context) {
			super(context);
			
	     	ourHolder = getHolder();				
			
		}
		/**
		 * Clears the run flag, then joins so that the frame in progress finishes before onPause
		 * goes on. An interrupt during the join is printed and the method returns anyway.
		 */
		public void pause() {
			isRunning = false;
			while(true) {
				try {					
					ourThread.join();
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			}					
		}
		
		/**
		 * A new Thread is created each time, because a finished Thread cannot be started again.
		 */
		public void resume() {
			isRunning = true;
			ourThread = new Thread(this);
			ourThread.start();			
		}


		/**
		 * Each pass of the loop draws one frame: wait for a valid surface, limit the frame rate,
		 * draw either the loading ring or the full scene, then record lasttime. The list timers
		 * are processed first, then the large hourglass, buttons, digits and overlays.
		 */
		@Override
		public void run() 
    	{
    		
    		Paint tp;
    		
    		while (isRunning)
    		{
    			// Nothing is drawn or advanced until the surface exists.
    			if (ourHolder.getSurface().isValid())
    			{

    				currenttime = System.currentTimeMillis();

        			// FIRST TIME PAUSE TO AVOID 100% CPU USAGE
    				if (currenttime - lasttime < 15)
    				{
    					// A frame that comes less than 15 ms after the last one first sleeps 15
    					// ms, capping the loop at roughly 30 to 60 frames per second.
    					try {
							Thread.sleep(15);
						} catch (InterruptedException e) {
						}
    					currenttime = System.currentTimeMillis();
    				}
    				
    				float tw;
    				
    				//
    				//		** PROGRAM LOADING PROGRESS SCREEN **
    				//
    				if (Graphicsloaded == false)
    				{
        				// Loading screen: a ring of one-degree spokes whose length follows
        				// loadingprogress / maxloadingprogress, with "Loading" in the middle. At
        				// progress 10 of 21 the ring spans 171 degrees.
        				Paint p1 = new Paint();
        				p1.setColor(Color.argb(255, 191, 151, 50));
        				float loadingdim = DISPLAY_Width;
        				if (DISPLAY_Height < loadingdim) loadingdim = DISPLAY_Height;
        				p1.setTextSize(loadingdim*0.11f);
        				p1.setStrokeWidth((float)(1.0));
        				
        				Paint p2 = new Paint();
        				Paint fp1 = new Paint();
        				fp1.setColor(Color.argb(255, 190, 151, 81));
        				fp1.setStrokeWidth((float) (5.0));

        				canvas = ourHolder.lockCanvas();
        				
        				if (canvas != null)
        				{
        					canvas.drawRGB(0, 0, 0);
        					float dang = 360*(float)loadingprogress/(float)maxloadingprogress;
        					if (dang > 360) dang = 360;
        					for (float i=0;i<dang;i=i+(float)(1.0))
        					{
        						int alpha = (int)(50 + 150*i/360);
        						// Alpha rises along the ring; once more than 120 degrees are
        						// drawn, the first stretch of the ring switches to a brighter
        						// alpha ramp.
        						if ((dang > 120) && (i < (dang - 120)*1.5f)) alpha = (int)(104 + 150*i/360);
        						fp1.setAlpha(alpha);
        						float i2rad = (float) (i/180*Math.PI);
        						float dx = (float) (0.45f*loadingdim*Math.cos(i2rad));
        						float dy = (float) (0.45f*loadingdim*Math.sin(i2rad));
        						canvas.drawLine(DISPLAY_Width*0.5f+dx,
        								DISPLAY_Height*0.5f+dy,
        								DISPLAY_Width*0.5f+0.7f*dx,
        								DISPLAY_Height*0.5f+0.7f*dy,
        								fp1);
        					}
            				float mc = (float)0.5;
            				float tx = p1.measureText("Loading");
            				canvas.drawText("Loading", mc*DISPLAY_Width - tx*0.5f, 0.5f*DISPLAY_Height + 0.04f*loadingdim, p1);
            				
    						ourHolder.unlockCanvasAndPost(canvas);
    					}
    					
    					
    					// Skips the full frame, so no field built by the loading thread is read
    					// before it exists.
    					continue;
    				}
    				
    				
    				// Full frame; a null canvas skips drawing and every update inside this block.
    				canvas = ourHolder.lockCanvas();
    				if (canvas != null)
    				{
    					canvas.drawRGB(0, 0, 0);
        				tp = new Paint();
        				
    					// Time since the last completed frame; the list particles and the overlay
    					// animation advance by it.
    					float deltatime = currenttime - lasttime;
    					
    					float M_top = DISPLAY_Height/17;
    					float M_left = 0;
    					// The list starts 1/17 of the height down, and entries are spaced 2/17 of
    					// the height apart. That equals DISPLAY_Height/8.5, from which
    					// SmallTimer_Height is floored, so drawn entries and touch rows match to
    					// within the rounding.
    					float M_tspread = (float) (2.0);
    					
    					//
    					// Options  Button
    					//
    					if (SettingsPressed)
    					{
    						// The settings icon stays highlighted for 400 ms after the press.
    						canvas.drawBitmap(bm_options, 0 ,0, p_settings_hl);
    						if (System.currentTimeMillis() - SettingsPressTime > 400)
    						{
    							SettingsPressed = false;
    						}
    					}
    					else
    					{
    						canvas.drawBitmap(bm_options, 0 , 0, null);
    					}
    					
    					// fixed vertical spacing between small timers
    					float M_spacing = M_tspread*M_top;
    					
    					// Per list timer: work out the remaining time, handle expiry and its
    					// alarm, then draw the small hourglass, its sand stream and the
    					// last-seconds digit.
    					for (int i = 0; i < NoT; i++)
    					{
							int SPTop = (int)M_top;
							
							// tp carries timer i's colour for its sand and caps.
							if (i == 0) tp.setColorFilter(colorFilterGold);
							if (i == 1) tp.setColorFilter(colorFilterGrey);
    						if (i == 2) tp.setColorFilter(colorFilterPurple);
    						if (i == 3) tp.setColorFilter(colorFilterTurquoise);
    						if (i == 4) tp.setColorFilter(colorFilterRed);
    						if (i == 5) tp.setColorFilter(colorFilterYellow);
    						if (i == 6) tp.setColorFilter(colorFilterGreen);
    						if (i == 7) tp.setColorFilter(colorFilterBlue);
    																	
							// Same remaining-time rule used everywhere: full length when idle, the
							// frozen value when paused, otherwise the frozen value minus the time
							// since the start.
							sttime = 0;
							
							if (TStarted[i])
							{
								// already started time display fraction+percent remaining
								if (TPaused[i])
								{
									sttime = StopRemTimes[i];
								}
								else
								{
									sttime = StopRemTimes[i] - (currenttime - StartTimes[i]);
								}
							}
							else
							{
								sttime = ResetTimes[i];
							}
							
    						// Expiry is handled here for every timer, so a timer that is not
    						// selected still rings and flashes.
    						if (sttime < 0)
    						{
    							if (TExpired[i] == false)
    							{
    								TExpired[i] = true;
	    							
    								// This is an edge trigger on going negative. TExpired[i] latches so
    								// the alarm is requested only once per expiry. The -5000 limit
    								// skips the alarm for a timer that was already more than 5 s
    								// overdue when first seen, for example when the app resumes
    								// later.
    								if (sttime > -5000)
	    							{
			    						// Each expiry restarts the alarm clock, but a runnable is
			    						// posted only when that timer's alarm is not already
			    						// sounding, so one timer never has two alarm chains.
			    						if (i == 0)
			    						{
			    							AlarmStartTime0 = System.currentTimeMillis();
			    							if (AlarmSounding0 == false)
			    							{
			    								AlarmSounding0 = true;
			    								myHandler.post(runnableAlarm0);
			    							}
			    						}
			    						if (i == 1)
			    						{
			    							AlarmStartTime1 = System.currentTimeMillis();
			    							if (AlarmSounding1 == false)
			    							{
			    								AlarmSounding1 = true;
			    								myHandler.post(runnableAlarm1);
			    							}
			    						}
			    						
			    						if (i == 2)
			    						{
			    							AlarmStartTime2 = System.currentTimeMillis();
			    							if (AlarmSounding2 == false)
			    							{
			    								AlarmSounding2 = true;
			    								myHandler.post(runnableAlarm2);
			    							}
			    						}
			    						
			    						if (i == 3)
			    						{
			    							AlarmStartTime3 = System.currentTimeMillis();
			    							if (AlarmSounding3 == false)
			    							{
			    								AlarmSounding3 = true;
			    								myHandler.post(runnableAlarm3);
			    							}
			    						}
			    						if (i == 4)
			    						{
			    							AlarmStartTime4 = System.currentTimeMillis();
			    							if (AlarmSounding4 == false)
			    							{
			    								AlarmSounding4 = true;
			    								myHandler.post(runnableAlarm4);
			    							}
			    						}
			    						if (i == 5)
			    						{
			    							AlarmStartTime5 = System.currentTimeMillis();
			    							if (AlarmSounding5 == false)
			    							{
			    								AlarmSounding5 = true;
			    								myHandler.post(runnableAlarm5);
			    							}
			    						}
			    						if (i == 6)
			    						{
			    							AlarmStartTime6 = System.currentTimeMillis();
			    							if (AlarmSounding6 == false)
			    							{
			    								AlarmSounding6 = true;
			    								myHandler.post(runnableAlarm6);
			    							}
			    						}
			    						if (i == 7)
			    						{
			    							AlarmStartTime7 = System.currentTimeMillis();
			    							if (AlarmSounding7 == false)
			    							{
			    								AlarmSounding7 = true;
			    								myHandler.post(runnableAlarm7);
			    							}
			    						}
	    							}
    							}
    							// The flash rectangle is tinted with timer i's colour, at a base
    							// alpha of 64.
    							if (i==0) p_background.setColorFilter(colorFilterGold);
    							if (i==1) p_background.setColorFilter(colorFilterGrey);
    							if (i==2) p_background.setColorFilter(colorFilterPurple);
    							if (i==3) p_background.setColorFilter(colorFilterTurquoise);
    							if (i==4) p_background.setColorFilter(colorFilterRed);
    							if (i==5) p_background.setColorFilter(colorFilterYellow);
    							if (i==6) p_background.setColorFilter(colorFilterGreen);
    							if (i==7) p_background.setColorFilter(colorFilterBlue);
    							
								p_background.setAlpha(64);
								// TIMER FLASH SHINE ALPHA
    							if ((sttime > -AlarmLength) && (sttime < 0) && (i != CurrentT))
    							{
    								// Within AlarmLength after expiry, a list timer other than the
    								// selected one flashes once per second. alp is half of the
    								// overdue ms modulo 1000, so 0 to 499.5; the alpha rises to
    								// 250 and falls back. Overdue 1300 ms gives alpha 150, and
    								// 1800 ms gives 252 - 150 = 102.
    								float alp = 0.5f*(float)(-sttime % 1000);
    								if (alp < 250)
    								{
    									p_background.setAlpha((int)(alp));
    								}
    								else
    								{
    									p_background.setAlpha((int)(252-(alp-250)));    									
    								}
    							}
    							
    							// The tinted rectangle is drawn only while that timer's alarm is
    							// sounding.
    							if ((i == 0) && (AlarmSounding0))
    							{
    								canvas.drawRect((float)M_left, (float)SPTop, SmallTimer_Width, (float)(SPTop+SmallTimer_Height), p_background);
    							}
    							if ((i == 1) && (AlarmSounding1))
    							{
    								canvas.drawRect((float)M_left, (float)SPTop, SmallTimer_Width, (float)(SPTop+SmallTimer_Height), p_background);
    							}
    							if ((i == 2) && (AlarmSounding2))
    							{
    								canvas.drawRect((float)M_left, (float)SPTop, SmallTimer_Width, (float)(SPTop+SmallTimer_Height), p_background);
    							}
    							if ((i == 3) && (AlarmSounding3))
    							{
    								canvas.drawRect((float)M_left, (float)SPTop, SmallTimer_Width, (float)(SPTop+SmallTimer_Height), p_background);
    							}
    							if ((i == 4) && (AlarmSounding4))
    							{
    								canvas.drawRect((float)M_left, (float)SPTop, SmallTimer_Width, (float)(SPTop+SmallTimer_Height), p_background);
    							}
    							if ((i == 5) && (AlarmSounding5))
    							{
    								canvas.drawRect((float)M_left, (float)SPTop, SmallTimer_Width, (float)(SPTop+SmallTimer_Height), p_background);
    							}
       							if ((i == 6) && (AlarmSounding6))
    							{
    								canvas.drawRect((float)M_left, (float)SPTop, SmallTimer_Width, (float)(SPTop+SmallTimer_Height), p_background);
    							}
       							if ((i == 7) && (AlarmSounding7))
    							{
    								canvas.drawRect((float)M_left, (float)SPTop, SmallTimer_Width, (float)(SPTop+SmallTimer_Height), p_background);
    							}
    						}
    						else
    						{
    							// Clears the latch whenever the time is not negative, so a reset
    							// or extended timer can trigger its alarm again.
    							TExpired[i] = false;
    						}


    						// small timer displays
    						canvas.drawBitmap(bm_small_base, M_left, SPTop, null);
    						// Fraction left, clamped to 0..1; for example, 90000 ms left of 300000
    						// gives 0.3.
    						SandFractionRem = (float) sttime / (float) ResetTimes[i];
    						if (SandFractionRem < 0 ) SandFractionRem = 0;
    						if (SandFractionRem > 1.0 ) SandFractionRem = 1;
    						
    						//
    						// Calculate Lower Sand Fraction
    						//
    						getLSandFrac();
    						getUSandFrac();
    						
  							// Heights in pixels of the upper and lower sand at this fill level,
  							// truncated to whole pixels.
  							float dy =(int) ((float)SSandUpperHeight*UpperSandFraction);
  							float lydy =(int) ((float)SSandLowerHeight*LowerSandFraction);  							
    						
    						if (dy > 0)
    						{
    							// Takes the bottom dy rows of the small upper window and draws
    							// them in place, so the upper sand sinks from its top.
    							bm_usand = Bitmap.createBitmap(bm_small_sand, (int) SSandLeftCrop , (int)(SSandUpperTopCrop + SSandUpperHeight - dy), (int) SSandWidth, (int) dy, null, false);
    							if (COLOUREDSAND)
    							{
    								canvas.drawBitmap(bm_usand, SSandLeft, SSandUpperTopCrop + SSandUpperHeight - dy + SPTop, tp);
    							}
    							else
    							{
    								canvas.drawBitmap(bm_usand, SSandLeft, SSandUpperTopCrop + SSandUpperHeight - dy + SPTop, null);
    							}
    						}
    						
    						if (lydy > 0)
    						{
    							// Takes the top lydy rows of the small lower window and draws them
    							// against the window's bottom, so the lower sand rises.
    							bm_lsand = Bitmap.createBitmap(bm_small_sand, (int) SSandLeftCrop  ,(int) SSandLowerTopCrop, (int) SSandWidth, (int) lydy, null, false);

    							if (COLOUREDSAND)
    							{
    								canvas.drawBitmap(bm_lsand, SSandLeft, SSandLowerTopCrop + SSandLowerHeight - lydy + SPTop, tp);
    							}
    							else
    							{
    								canvas.drawBitmap(bm_lsand, SSandLeft, SSandLowerTopCrop + SSandLowerHeight - lydy + SPTop, null);
    							}
    						}
    						
   							// The caps are drawn with tp even when COLOUREDSAND is off, so they
   							// carry the timer colour in both modes.
   							canvas.drawBitmap(bm_small_caps, M_left ,(float)(SPTop), tp);
   							// drawing simple sand streams for small timers
    						
   							SSandStopY = SSandMaxY -(SSandLowerHeight*(LowerSandFraction - (float) 0.015));
   							float tsr = 0.001f;
   							// Stream speed of 0.001 entry heights per millisecond, constant while
   							// falling.
   							SSandP_vel = tsr*SmallTimer_Height;   							
   							
    						// s timer sand particle update
   							for (int ii=0; ii<MaxSSandParticles;ii++)
    						{
    							if (SSandP_InUse[i][ii])
    							{
    								// Moves each grain down by speed times the frame time.
    								SSandP_Y[i][ii] = SSandP_Y[i][ii] + SSandP_vel*deltatime;
    								
    								
    								// A grain is dropped once it passes the lower sand surface.
    								if (SSandP_Y[i][ii] > SPTop + SSandStopY)
    								{
    									SSandP_InUse[i][ii] = false;
    								}
    							}
    						}
   							// timer flow rate set to particles per millisecond
   							float SSandParticlesPerMS = (float) 0.007;
   							//  new particles
    						
    						if (TStarted[i] && (!TPaused[i]) && (SandFractionRem > 0))
    						{
	   							// When less than one particle is due this frame, one is spawned
	   							// with that probability. At 0.007 per ms and a 16 ms frame, 0.112
	   							// are due, so a grain appears in about 11% of frames.
	   							float rannumber = (Ran.nextInt(10000) / (float)10000.0);
	   							float newparticles = SSandParticlesPerMS*deltatime; 
	   							
	   							int npc = 0;
	   							
	   							if (newparticles < 1.0)
	   							{
	   								if (rannumber < newparticles) npc++;
	   							}
	   							else	
	   								npc =(int) Math.floor(newparticles);
	
	    						for (int j=0;j<npc;j++)
	    						{
	    							// One ring index serves all eight timers, so each timer's
	    							// slots are filled in whatever order the shared counter
	    							// reaches them.
	    							SSandP_X[i][SSandParticleIndex] = SSandStartX;
	    							SSandP_Y[i][SSandParticleIndex] = SPTop + SSandStartY;
	    							SSandP_Rad[i][SSandParticleIndex] = 1 + Ran.nextInt(10) * 0.1f * SsandMaxR;	
	    							SSandP_InUse[i][SSandParticleIndex] = true;
	    							SSandParticleIndex++;
	    							if (SSandParticleIndex >= MaxSSandParticles)
	    							{
	    								SSandParticleIndex = 0;
	    							}
	    						}	
    						}

    						// Grains take the timer colour only when COLOUREDSAND is set;
    						// otherwise the paint keeps the filter it last had.
    						if (COLOUREDSAND)
    						{
    							if (i == 0) p_SSandP.setColorFilter(colorFilterGold);
    							if (i == 1) p_SSandP.setColorFilter(colorFilterGrey);
    							if (i == 2) p_SSandP.setColorFilter(colorFilterPurple);
    							if (i == 3) p_SSandP.setColorFilter(colorFilterTurquoise);
    							if (i == 4) p_SSandP.setColorFilter(colorFilterRed);
    							if (i == 5) p_SSandP.setColorFilter(colorFilterYellow);
    							if (i == 6) p_SSandP.setColorFilter(colorFilterGreen);
    							if (i == 7) p_SSandP.setColorFilter(colorFilterBlue);
    						}
   							
   							
    						for (int ii=0; ii<MaxSSandParticles;ii++)
    						{
	   							 if (SSandP_InUse[i][ii])
	    						 {
	   								canvas.drawCircle( SSandP_X[i][ii], SSandP_Y[i][ii], 1.5f, p_SSandP);
	    						 }
    						}

   							// show the last seconds of the countdown
   							if ((sttime > 0) && (sttime < 6000))
   							{
   								// In the last six seconds, the small hourglass shows the whole
   								// seconds left: 4300 ms shows "4". It is drawn first offset by 1
   								// px in a dark stroke, then in the timer colour, giving an
   								// outline.
   								if (i == 0) p_SmallTimerText.setColorFilter(colorFilterGold);
   								if (i == 1) p_SmallTimerText.setColorFilter(colorFilterGrey);
   								if (i == 2) p_SmallTimerText.setColorFilter(colorFilterPurple);
   								if (i == 3) p_SmallTimerText.setColorFilter(colorFilterTurquoise);
   								if (i == 4) p_SmallTimerText.setColorFilter(colorFilterRed);
   								if (i == 5) p_SmallTimerText.setColorFilter(colorFilterYellow);
   								if (i == 6) p_SmallTimerText.setColorFilter(colorFilterGreen);
   								if (i == 7) p_SmallTimerText.setColorFilter(colorFilterBlue);
   								String stri = String.valueOf( (int) Math.floor(sttime/1000f));   								

   								canvas.drawText(stri, SmallTimerTextLeft + 1, SPTop + 0.73f*SmallTimer_Height + 1, p_SmallTimerTextb);
   								canvas.drawText(stri, SmallTimerTextLeft, SPTop + 0.73f*SmallTimer_Height, p_SmallTimerText);
   								   								
   								// sound countdown
      							if (CountDownBeep)
       							{
       								// CountDownBeeped[i][j] marks second j (0 to 5) as already
       								// beeped, so each of the last six seconds beeps once per run.
       								int j =(int) Math.floor(sttime/1000.0f);
       								if (j < 0) j = 0;
       								// While the device is held upside down and tilt handling is
       								// on, the beep is skipped; the started check here reads the
       								// selected timer, not timer i.
       								boolean tb = true;
       								if (UseAccelerometer)
       								{
       									if (TStarted[CurrentT])
       									{
       										if (AccelerometerFound)
       										{
       											if (Upsidedown) tb = false; 
       										}
       									}
       								}
       								if ((j <= 5) && (tb) &&  (!CountDownBeeped[i][j]))
       								{
           								if (soundOn && soundBeep != 0)
           								{
               							sp.play(soundBeep, soundBeep_vol, soundBeep_vol, 0, 0, 1);
           								}
       									CountDownBeeped[i][j] = true;
       								}
       							}
   								
   								
   							}
    						
    						// Moves down to the next list entry.
    						M_top = M_top + M_spacing;
    					}
    					
    					//
    					//    TIMER GRAPHICS ROUTINES
    					//
    					
    					if (CurrentT == 0) tp.setColorFilter(colorFilterGold);
    					if (CurrentT == 1) tp.setColorFilter(colorFilterGrey);
    					if (CurrentT == 2) tp.setColorFilter(colorFilterPurple);
    					if (CurrentT == 3) tp.setColorFilter(colorFilterTurquoise);
    					if (CurrentT == 4) tp.setColorFilter(colorFilterRed);
    					if (CurrentT == 5) tp.setColorFilter(colorFilterYellow);
    					if (CurrentT == 6) tp.setColorFilter(colorFilterGreen);
    					if (CurrentT == 7) tp.setColorFilter(colorFilterBlue);
						// Large hourglass: the selected timer's remaining time, worked out by the
						// same rule as in the list.
						sttime = 0;
						
						if (TStarted[CurrentT])
						{
							// already started time display fraction+percent remaining
							if (TPaused[CurrentT])
							{
								sttime = StopRemTimes[CurrentT];
							}
							else
							{
								sttime = StopRemTimes[CurrentT] - (currenttime - StartTimes[CurrentT]);
							}
						}
						else
						{
							sttime = ResetTimes[CurrentT];
						}
						
						
						// TimesUp follows the selected timer's sign every frame, and action_touch
						// and the button drawing read it.
						if (sttime < 0) 
						{
							TimesUp = true;
							
							// The crossing from positive to negative starts the one-second banner
							// fade and blocks reset until the fade completes.
							if ((laststtime > 0) && (TimesUp))
							{
								TimesUpStartTime = System.currentTimeMillis();
								CanReset = false;
							}
						}
						else
						{
							TimesUp = false;
						}

						// Kept for the next frame's crossing test.
						laststtime = sttime;
						// AUTO RESET ON ACCELEROTMER TRIAGGER
						
						if (UseAccelerometer && TStarted[CurrentT] && AccelerometerFound && Upsidedown)
        				{
							// Holding a started timer upside down refills it. An expired timer is
							// first reset to exactly empty: StartTimes = now - ResetTimes makes
							// the remaining time 0 instead of negative.
							if (sttime < 0)
							{
								StopRemTimes[CurrentT] = ResetTimes[CurrentT];
								StartTimes[CurrentT] = currenttime - ResetTimes[CurrentT];
								CanReset = true;
								
							}
							
							// Each frame adds back the frame's own time plus frame/5000 of the
							// full length. A running timer therefore regains its full length in
							// about 5 s whatever that length is: with ResetTimes 60000 and a 20 ms
							// frame, dtime is 240 and 240 ms is gained per frame.
							long dtime = (long) (((float)(currenttime-lasttime)/5000.0f)*ResetTimes[CurrentT]);
							
							// A paused timer, whose StopRemTimes is below the full length, grows
							// its frozen value up to the cap; a running one instead has its start
							// moved forward.
							if (StopRemTimes[CurrentT] != ResetTimes[CurrentT])
							{
								if (StopRemTimes[CurrentT] < ResetTimes[CurrentT])
								{
									StopRemTimes[CurrentT] = StopRemTimes[CurrentT] + (currenttime-lasttime)+dtime;
								}
								if (StopRemTimes[CurrentT] > ResetTimes[CurrentT])
								{
									StopRemTimes[CurrentT] = ResetTimes[CurrentT];
								}
							}
							else
							{
								// Once the start catches up with now the timer is full, and
								// setting laststtime keeps the crossing test quiet.
								StartTimes[CurrentT] = StartTimes[CurrentT]	+ (currenttime-lasttime)+dtime;
								
								if (StartTimes[CurrentT] > currenttime)
								{
									StartTimes[CurrentT] = currenttime;
									sttime = ResetTimes[CurrentT];
									laststtime = sttime; // prevent alarm going off
								}
								
							}
							// Remaining time is recomputed after the changes above.
							sttime = 0;
		
	    					if (TStarted[CurrentT])
	    					{
	    						// already started time display fraction+percent remaining
	    						if (TPaused[CurrentT])
	    						{
	    							sttime = StopRemTimes[CurrentT];
	    						}
	    						else
	    						{
	    							sttime = StopRemTimes[CurrentT] - (currenttime - StartTimes[CurrentT]);
	    						}
	    					}
	    					else
	    					{
	    						sttime = ResetTimes[CurrentT];
	    					}
	    					
	    					// As the refill carries the time back above each second, that second's
	    					// beep is armed again.
	    					if (sttime > 1000) CountDownBeeped[CurrentT][0] = false;
	    					if (sttime > 2000) CountDownBeeped[CurrentT][1] = false;
	    					if (sttime > 3000) CountDownBeeped[CurrentT][2] = false;
	    					if (sttime > 4000) CountDownBeeped[CurrentT][3] = false;
	    					if (sttime > 5000) CountDownBeeped[CurrentT][4] = false;
	    					if (sttime > 6000) CountDownBeeped[CurrentT][5] = false;

        				}
						
    					// Fill fraction of the selected timer for the large hourglass.
    					SandFractionRem = (float) sttime / (float) ResetTimes[CurrentT];
    					if (SandFractionRem < 0 ) SandFractionRem = 0;
						if (SandFractionRem > 1.0 ) SandFractionRem = 1;
						
						//
						// Calculate Lower Sand Fraction
						//
						getLSandFrac();
						getUSandFrac();
						
						// Heights in pixels of the large upper and lower sand at this fill level.
						float dy = (int) ((float)SandUpperHeight*UpperSandFraction);
						float dy1 = (int) ((float)SandLowerHeight*LowerSandFraction);
						
						// Base artwork first; the sand, particles and caps are drawn over it.
						canvas.drawBitmap(bm_base, SandT_Left,SandT_Top, null);
						
						
						if (dy > 0)
						{
							// Takes the top dy rows of the upper window from bm_sand and draws
							// them bottom-aligned, so the upper sand sinks as dy shrinks.
							bm_usand = Bitmap.createBitmap(bm_sand, (int) SandLeftCrop , (int)(SandUpperTopCrop), (int) SandWidth, (int) dy, null, false);
							if (COLOUREDSAND)
							{
								canvas.drawBitmap(bm_usand, SandLeft,SandUpperTop+SandUpperHeight-dy, tp);
							}
							else
							{
								canvas.drawBitmap(bm_usand, SandLeft,SandUpperTop+SandUpperHeight-dy, null);
							}
							canvas.drawBitmap(bm_usandoverlay, USandOL_Left, USandOL_Top, null);
						
						}
						
						if (dy1 > 0)
						{
							// Takes the top dy1 rows of the lower window and draws them against
							// its bottom, so the lower sand rises.
							bm_lsand = Bitmap.createBitmap(bm_sand, (int) SandLeftCrop , (int)SandLowerTopCrop, (int) SandWidth, (int) dy1, null, false);
							if (COLOUREDSAND)
							{
								canvas.drawBitmap(bm_lsand, SandLeft,SandLowerTop+SandLowerHeight-dy1, tp);
							}
							else
							{
								canvas.drawBitmap(bm_lsand, SandLeft,SandLowerTop+SandLowerHeight-dy1, null);
							}
							
						}
						
						// Landing line: the fill level of the lower sand plus 1.5% of its height.
						// With LowerSandFraction 0.5 and a 400 px window it sits 194 px above
						// SandMaxY.
						SandStopY = SandMaxY -(SandLowerHeight*(LowerSandFraction - (float)0.015));
						
						
						//
						// SAND STREAM ANIMATION
						//
    					long ltime = (currenttime - lasttime);
						
						// Gravity in px per ms² scales with the hourglass height: 1542 / 2.4e7 is
						// about 6.4e-5.
						SandParticleGrav = SandT_Height/2.4e7f;
						
						// Timers under 30 minutes fall faster in proportion to their shortness,
						// with lengths below 5 minutes treated as 5 minutes; a 1-minute timer gets
						// 1800000/300000 = 6 times the gravity.
						if (ResetTimes[CurrentT] < 1800000)
						{
							float dv = ResetTimes[CurrentT];
							if (dv < 300000) dv = 300000;
							SandParticleGrav = SandParticleGrav*(1800000.0f/dv);
							// During the first 2% of a short timer, gravity ramps up from zero, so
							// the stream appears to start gently. For example, at a fraction of
							// 0.99 the factor is 0.5.
							if ((SandFractionRem > 0.98f) && (dv == 300000)) SandParticleGrav = SandParticleGrav*((1f - SandFractionRem)*50);
						}
						
						// Spawn rate 180000/ResetTimes per ms, clamped to 0.008..0.1. A 5-minute
						// timer gets 0.6, clamped to 0.1; a 1-hour timer 0.05; a 24-hour timer
						// 0.002, clamped to 0.008.
						SandParticlesPerMS = 180000f/(ResetTimes[CurrentT]);
						if (SandParticlesPerMS > 0.1f) SandParticlesPerMS = 0.1f;
						if (SandParticlesPerMS < 0.008f) SandParticlesPerMS = 0.008f;
						
						//UPDATE STOPPED PARTICLES
						for (int i = 0; i<MaxSandParticles; i++)
						{
							// Stopped grains fade by SandParticleAlphaRate per ms and free their
							// slot once transparent.
							if ((SandP_InUse[i]) && (SandP_Stopped[i] == true))
							{
								SandP_Alpha[i] = SandP_Alpha[i] - SandParticleAlphaRate*ltime;
								if (SandP_Alpha[i] < 0)
								{
									SandP_InUse[i] = false;
								}
							}
						}
						
						//UPDATE LANDED PARTICLES
						for (int i = 0; i<MaxSandParticles; i++)
						{
							// Landed grains keep sliding: down at a fifth of their speed and
							// sideways by 1.35 times cos(angle), so they spread to both sides.
							// They are dropped past the bottom or the slide limit, and they stop
							// after moving more than their SlipY away from the landing line.
							if ((SandP_InUse[i]) && (SandP_Landed[i]))
							{
								SandP_Y[i] = SandP_Y[i] + SandP_Vel[i]*ltime*(float)(0.2);
								SandP_X[i] = (float) (SandP_X[i] + (1.35f)*Math.cos(SandP_Angle[i]/180*Math.PI)*SandP_Vel[i]*ltime*(float)(0.2));

								// Remove if gone over edge or gone too far
								if (SandP_Y[i] > SandMaxY)
								{
									SandP_InUse[i] = false;
								}
								else
								{
									if (Math.abs(SandP_X[i] - SandStartX) > SandMaxX)
									{
										SandP_InUse[i] = false;
									}
									else
									{
										if (Math.abs(SandP_Y[i] - SandStopY) > SandP_SlipY[i])
										{
											SandP_Landed[i] = false;
											SandP_Stopped[i] = true;
										}								
									}
								}
							}
						}

						//UPDATE UNLANDED PARTICLES
						for (int i = 0; i<MaxSandParticles; i++)
						{
							if (SandP_InUse[i])
							{
								if ((SandP_Landed[i] == false) && (SandP_Stopped[i] == false))
								{							
									// Falling grains accelerate by gravity. While the device is
									// upside down with tilt handling on, ten times gravity is
									// subtracted, so the grains slow, rise and are dropped above
									// the spawn line.
									SandP_Vel[i] = SandP_Vel[i] + SandParticleGrav*ltime;
									if (UseAccelerometer && TStarted[CurrentT] && AccelerometerFound)
									{
										if (Upsidedown)
										{
											SandP_Vel[i] = SandP_Vel[i] -10*SandParticleGrav*ltime; 	
										}
									}
									SandP_Y[i] = SandP_Y[i] + SandP_Vel[i]*ltime;

									// Reaching the landing line switches a grain to sliding; a
									// grain already past the bottom is dropped instead.
									if (SandP_Y[i] > SandStopY)
									{
										if (SandP_Angle[i] < 180)
										{
											SandP_Landed[i] = true;
										}
										else
										{
											SandP_Landed[i] = true;
										}
										// Remove if gone over edge
										if (SandP_Y[i] > SandMaxY)
										{
											SandP_InUse[i] = false;
										}
									}
									
									// A grain that rises above the spawn line, which happens only
									// when upside down, is dropped.
									if (SandP_Y[i] < SandStartY)
									{
										SandP_InUse[i] = false;
									}
								}
							}
						}
						
						//  new particles
						
						if (TStarted[CurrentT] && (!TPaused[CurrentT]) && (SandFractionRem > 0) && (Upsidedown == false))
						{
   							// No new grains while paused, empty or upside down. Fewer than one due
   							// per frame becomes a random chance, and otherwise the due count is
   							// rounded down.
   							float rannumber = (Ran.nextInt(10000) / (float)10000.0);
   							float newparticles = SandParticlesPerMS*ltime; 
   							
   							int npc = 0;
   							
   							if (newparticles < 1.0)
   							{
   								if (rannumber < newparticles) npc++;
   							}
   							else	
   								npc =(int) Math.floor(newparticles);
   							
							for (int i=0;i<npc;i++)
							{
								// Random direction 0 to 359.9 degrees. The start x is offset by
								// cos(angle) times SandDX, and the same angle later decides which
								// way the grain slides.
								SandP_Angle[SandParticleIndex] = Ran.nextInt(3600)/10.0f;
								SandP_X[SandParticleIndex] = (float) (SandStartX+Math.cos((SandP_Angle[SandParticleIndex]/180*Math.PI))*SandDX);
								float rn = Ran.nextInt(100);
								SandP_Vel[SandParticleIndex] = SandParticleGrav*(300.0f + rn);
								// Slip distance is a random 0.055 to 0.5445 of SandMaxX; starting
								// speed is gravity times 300 to 399; starting y is staggered by up
								// to four speed steps, so grains do not appear in one row.
								SandP_SlipY[SandParticleIndex] = SandMaxX*0.55f*(Ran.nextInt(90) + 10)/(float) (100.0);
								SandP_Y[SandParticleIndex] = SandStartY + SandP_Vel[SandParticleIndex]*Ran.nextInt(5);
								SandP_Rad[SandParticleIndex] = 1 + Ran.nextInt(100)*0.01f * SandDX;								
								SandP_InUse[SandParticleIndex] = true;
								
								SandP_Landed[SandParticleIndex] = false;
								SandP_Stopped[SandParticleIndex] = false;
								
								// Each grain gets a random darker shade: a factor of 0.71 to 1.0
								// on the base colour plus a little noise, giving red 163 to 239,
								// green 127 to 184 and blue 35 to 59.
								float mf = 1.0f-Ran.nextInt(30)/100.0f;
								SandP_R[SandParticleIndex] =(int)(230.0f*mf + Ran.nextInt(10));
								SandP_G[SandParticleIndex] =(int)(180.0f*mf + Ran.nextInt(5));
								SandP_B[SandParticleIndex] =(int)(50.0f*mf + Ran.nextInt(10));
								SandP_Alpha[SandParticleIndex] = 255;

								// Advances the ring index, wrapping so the oldest slot is reused.
								SandParticleIndex++;
		    					if (SandParticleIndex >= MaxSandParticles)
		    					{
		    						SandParticleIndex = 0;
		    					}
							}	
						}
						
						// DRAW SAND PARTICLES
						Paint p_SandP = new Paint();
						
						if (COLOUREDSAND)
						{
							if (CurrentT == 0) p_SandP.setColorFilter(colorFilterGold);
							if (CurrentT == 1) p_SandP.setColorFilter(colorFilterGrey);
							if (CurrentT == 2) p_SandP.setColorFilter(colorFilterPurple);
							if (CurrentT == 3) p_SandP.setColorFilter(colorFilterTurquoise);
							if (CurrentT == 4) p_SandP.setColorFilter(colorFilterRed);
							if (CurrentT == 5) p_SandP.setColorFilter(colorFilterYellow);
							if (CurrentT == 6) p_SandP.setColorFilter(colorFilterGreen);
							if (CurrentT == 7) p_SandP.setColorFilter(colorFilterBlue);
						}
						
						for (int i = 0; i<MaxSandParticles; i++)
						{
							if (SandP_InUse[i])
							 {
								// Each grain's own fading alpha and shade are set on the paint
								// before it is drawn.
								p_SandP.setColor(Color.argb((int)SandP_Alpha[i], SandP_R[i], SandP_G[i], SandP_B[i]));
								canvas.drawCircle(SandP_X[i], SandP_Y[i], SandP_Rad[i], p_SandP );
							 }
						}
						
						// Caps are drawn over the particles so grains disappear behind them.
						canvas.drawBitmap(bm_uppercap,SandT_Left,SandT_Top, tp);
						canvas.drawBitmap(bm_lowercap,SandT_Left,SandT_Top + SandT_Height - CapHeight, tp);
						
						// recolour the button ring with the timer colour
						if (CurrentT == 0) p_Button.setColorFilter(colorFilterGold);
						if (CurrentT == 1) p_Button.setColorFilter(colorFilterGrey);
						if (CurrentT == 2) p_Button.setColorFilter(colorFilterPurple);
						if (CurrentT == 3) p_Button.setColorFilter(colorFilterTurquoise);
						if (CurrentT == 4) p_Button.setColorFilter(colorFilterRed);
						if (CurrentT == 5) p_Button.setColorFilter(colorFilterYellow);
						if (CurrentT == 6) p_Button.setColorFilter(colorFilterGreen);
						if (CurrentT == 7) p_Button.setColorFilter(colorFilterBlue);
					
						// Base ring alpha; the press animations below change it while they run.
						p_Button.setAlpha(120);
						
						// Draw Start Button
						if ((TStarted[CurrentT] == false) && (!ResetPressed) && (!OLhrs_Open) && (!OLmin_Open) && (!OLsec_Open) && (!OLdys_Open))
						{
							// Idle timer: the ring and start icon are drawn unless an overlay or
							// the reset flash is showing; a stale StartPressed flag is cleared
							// here.
							StartPressed = false;
							p_Button.setStrokeWidth((int)(SandButtonRadius*0.4f));
							canvas.drawCircle(CenterX, CenterY, SandButtonRadius, p_Button);
							canvas.drawBitmap(bm_start, Start_Left, Start_Top, tp);
						}
						
						
						// Button press animations
						long currenttime2 = System.currentTimeMillis();
						
						if (StartPressed)
						{
							// Start flash over 400 ms: alpha falls from 255 and the ring grows by
							// 5%. Halfway through, the alpha is 128 and the radius 1.005 times the
							// ring radius.
							float pc = (float)(currenttime2-StartPressTime)/400.0f;
							
							if (pc > 1.0f)
							{
								StartPressed = false;
							}
							else
							{
								int alph = (int) (255 -(254*pc));
								p_Button.setAlpha(alph);
								float rad = SandButtonRadius*(0.98f+0.05f*pc);
								canvas.drawCircle(CenterX, CenterY, rad, p_Button);		
								tp.setAlpha(alph);
								canvas.drawBitmap(bm_start, Start_Left, Start_Top, tp);
							}
							
						}
						
						// Draw Continue and Reset Button
						if ((TStarted[CurrentT]) && (TPaused[CurrentT]) && (TimesUp == false) && (!OLhrs_Open) && (!OLmin_Open) && (!OLsec_Open) && (!OLdys_Open))
						{
							// Pause animation over 350 ms. The pause icon fades in during the
							// first quarter (alpha 191 to 255), then fades out to 5. From 75%
							// onwards, the ring and continue icon fade in to 120. When it ends,
							// the full continue and reset buttons are drawn.
							if (PausePressed)
							{
								float pc = (float)(currenttime2-PausePressTime)/350.0f;
								
								if (pc > 1)
								{
									p_Button.setStrokeWidth((int)(SandButtonRadius*0.4f));
									canvas.drawCircle(CenterX, CenterY, SandButtonRadius, p_Button);
									canvas.drawBitmap(bm_continue, Continue_Left, Continue_Top, tp);
									canvas.drawBitmap(bm_reset, Reset_Left, Reset_Top, tp);
									PausePressed = false;
								}
								else
								{
									int alph;
									
									if (pc < 0.25)
									{
										alph = (int)(255 - (0.25f-pc)*253);
									}
									else
									{
										alph = (int)(255 - (((pc-0.25f)/0.75f)*250));
									}
									
									tp.setAlpha(alph);
									canvas.drawBitmap(bm_pause, PauseTouchX, PauseTouchY, tp);
									
									//
									// Bring up reset button and continue
									//
									
									if (pc > 0.75f)
									{
										// 120 - (1 - pc) * 460 is 5 at pc 0.75 and 120 at pc 1,
										// matching the base ring alpha when the animation ends.
										alph = (int)(120 - (1-pc)*460);
										p_Button.setAlpha(alph);
										canvas.drawCircle(CenterX, CenterY, SandButtonRadius, p_Button);
										tp.setAlpha(alph);					
										canvas.drawBitmap(bm_continue, Continue_Left, Continue_Top, tp);
										
									}
									
									
								}
							}
							else
							{
								// After the pause animation, reset is allowed again; action_touch
								// tests CanReset before resetting.
								CanReset = true;
								if ((!ResetPressed) && (!OLhrs_Open) && (!OLmin_Open) && (!OLsec_Open) && (!OLdys_Open))
								{
									p_Button.setStrokeWidth((int)(SandButtonRadius*0.4f));
									canvas.drawCircle(CenterX, CenterY, SandButtonRadius, p_Button);
									canvas.drawBitmap(bm_continue, Continue_Left, Continue_Top, tp);
									canvas.drawBitmap(bm_reset, Reset_Left, Reset_Top, tp);
								}
							}
						}
						
						if (ContinuePressed)
						{
							// Continue flash over 400 ms, the same fade and growth as the start
							// flash.
							float pc = (float)(currenttime2-ContinuePressTime)/400.0f;
							
							if (pc > 1.0f)
							{
								ContinuePressed = false;
							}
							else
							{
								int alph = (int) (255 -(254*pc));
								p_Button.setAlpha(alph);
								float rad = SandButtonRadius*(0.98f+0.05f*pc);
								canvas.drawCircle(CenterX, CenterY, rad, p_Button);		
								tp.setAlpha(alph);
								canvas.drawBitmap(bm_continue, Continue_Left, Continue_Top, tp);
							}
						}
						

  						if (ResetPressed)
  						{
							// Reset icon fades out over 400 ms after a reset.
							float pc = (float)(currenttime2-ResetPressTime)/400.0f;

							if (pc > 1.0f)
							{
								ResetPressed = false;
							}
							else
							{
								int alph = (int) (255 -(254*pc));
								tp.setAlpha(alph);
								canvas.drawBitmap(bm_reset, Reset_Left, Reset_Top, tp);
							}
  						}
						
						
						if (TimesUp)
						{

							// The times-up banner fades in over one second. Only after the fade
							// are the reset icon and CanReset restored, so a tap at the moment of
							// expiry cannot reset the timer unseen.
							float pc = (float)(currenttime2-TimesUpStartTime)/1000.0f;
							if (pc < 1)
							{
								int alph = (int) ( 254*pc);
								tp.setAlpha(alph);
								canvas.drawBitmap(bm_timesup, TimesUp_Left, TimesUp_Top, tp);
							}
							else
							{ 
								CanReset = true;
								canvas.drawBitmap(bm_timesup, TimesUp_Left, TimesUp_Top, tp);
								canvas.drawBitmap(bm_reset, Reset_Left, Reset_Top, tp);
							}

						}							
						
						
						// Large Digit Display Colour Adustment
						if (CurrentT == 0)
						{
							p_digtext.setColorFilter(colorFilterGold);
							p_digtextsmall.setColorFilter(colorFilterGold);
							tp.setColorFilter(colorFilterGold);
						}
						
						if (CurrentT == 1)
						{
							p_digtext.setColorFilter(colorFilterGrey);
							p_digtextsmall.setColorFilter(colorFilterGrey);
							tp.setColorFilter(colorFilterGrey);
						}
						
						if (CurrentT == 2)
						{
							p_digtext.setColorFilter(colorFilterPurple);
							p_digtextsmall.setColorFilter(colorFilterPurple);
							tp.setColorFilter(colorFilterPurple);
						}
						
						if (CurrentT == 3)
						{
							p_digtext.setColorFilter(colorFilterTurquoise);
							p_digtextsmall.setColorFilter(colorFilterTurquoise);
							tp.setColorFilter(colorFilterTurquoise);
						}
						
						
						if (CurrentT == 4)
						{
							p_digtext.setColorFilter(colorFilterRed);
							p_digtextsmall.setColorFilter(colorFilterRed);
							tp.setColorFilter(colorFilterRed);
						}
						
						if (CurrentT == 5)
						{
							p_digtext.setColorFilter(colorFilterYellow);
							p_digtextsmall.setColorFilter(colorFilterYellow);
							tp.setColorFilter(colorFilterYellow);
						}
						
						if (CurrentT == 6)
						{
							p_digtext.setColorFilter(colorFilterGreen);
							p_digtextsmall.setColorFilter(colorFilterGreen);
							tp.setColorFilter(colorFilterGreen);
						}
						
						
						if (CurrentT == 7)
						{
							p_digtext.setColorFilter(colorFilterBlue);
							p_digtextsmall.setColorFilter(colorFilterBlue);
							tp.setColorFilter(colorFilterBlue);
						}
						
						// tp goes back to opaque for the panel unless the timer has expired, in
						// which case the banner's fade alpha also dims the panel back image.
						if (TimesUp == false) tp.setAlpha(255);
						
						//
						//  DRAW COUNTDOWN TIMERS
						//						
						
						float totaldays = (float) sttime/86400000f;
						
						// An expired timer shows how far it has run over: under one day as
						// "+h:mm:ss"; from one day on, "+N days" in small text above the h:mm:ss.
						if (sttime < 0)
						{
							String str = getDigitalStringOR(sttime);
							if (totaldays > -1)
							{
								tw = p_digtext.measureText("+"+str);
								canvas.drawText("+"+str, CenterX - 0.5f*tw, RunOverYpos, p_digtext);
							}
							else
							{
								tw = p_digtext.measureText(str);
								float tw2 = p_digtextsmall.measureText("+"+daysstring);
								
								canvas.drawText("+"+daysstring, CenterX - 0.5f*tw2, RunOverYpos2, p_digtextsmall);								
								canvas.drawText(str, CenterX - 0.5f*tw, RunOverYpos, p_digtext);
							}

						}

						canvas.drawBitmap(bm_cdbacktop, CountT_Left,CountT_Top, tp);
						tw = p_digtextsmall.measureText("days");
						canvas.drawText("days", DT_days_Center - 0.5f*tw, CountT_Top + CountT_Height*0.88f, p_digtextsmall);
						tw = p_digtextsmall.measureText("hrs");
						canvas.drawText("hrs", DT_hrs_Center - 0.5f*tw, CountT_Top + CountT_Height*0.88f, p_digtextsmall);
						tw = p_digtextsmall.measureText("min");
						canvas.drawText("min", DT_min_Center - 0.5f*tw, CountT_Top + CountT_Height*0.88f, p_digtextsmall);
						tw = p_digtextsmall.measureText("sec");
						canvas.drawText("sec", DT_sec_Center - 0.5f*tw, CountT_Top + CountT_Height*0.88f, p_digtextsmall);
						
						// fills DT_days, DT_hrs, DT_min, DT_sec and DT_ms
						getDigitalString(sttime);

						float xs;
						
						// Days and hours have no leading zero, so a single digit moves one
						// character width right to stay centred on its field.
						xs = DT_days_Text_Left;
						if (DT_days.length() < 2)
							xs = xs + DT_chrwidth;
						canvas.drawText(DT_days, xs, DT_Text_Top, p_digtext);
						
						xs = DT_hrs_Text_Left;
						if (DT_hrs.length() < 2)
							xs = xs + DT_chrwidth;
						canvas.drawText(DT_hrs, xs, DT_Text_Top, p_digtext);
						
						// Minutes and seconds are padded to two digits, so they need no shift.
						canvas.drawText(DT_min, DT_min_Text_Left, DT_Text_Top, p_digtext);
						canvas.drawText(DT_sec, DT_sec_Text_Left, DT_Text_Top, p_digtext);
						canvas.drawText(DT_ms, DT_ms_Text_Left, DT_Text_Top, p_digtextsmall);
						
						
  						// The selected timer's name is centred over the hourglass in the title
  						// strip.
  						tw = p_digtextsmall.measureText(TimerNames[CurrentT]);
						canvas.drawText(TimerNames[CurrentT], CenterX - 0.5f*tw, Title_Height*0.7f, p_digtextsmall);
  						
  						if (InfoPressed)
  						{
  							// The info icon stays highlighted for 400 ms after its press.
  							canvas.drawBitmap(bm_info1, Info_Left, Info_Top, p_settings_hl);
							if (System.currentTimeMillis() - InfoPressTime > 400)
							{
								InfoPressed = false;
							}
  						}
  						else
  						{
  							canvas.drawBitmap(bm_info1, Info_Left, Info_Top, null);
  						}
  						  						
  						  						
  						//
  						//     OVERLAYS FOR SETTING TIMERS
  						//
  						
  						if (OLdys_Open)
  						{
  							// Each overlay opens or closes at 0.2 percent per ms, so a full open
  							// or close takes 500 ms, and the PC values stay within 0..100.
  							OLdys_PC = OLdys_PC + (float)0.2*deltatime;
  							if (OLdys_PC > 100) OLdys_PC = 100;
  						}
  						else
  						{
  							if (OLdys_PC > 0)
  							{
  								OLdys_PC = OLdys_PC - (float)0.2*deltatime;
  								if (OLdys_PC < 0) OLdys_PC = 0;
  							}
  						}
  						
  						if (OLhrs_Open)
  						{
  							OLhrs_PC = OLhrs_PC + (float)0.2*deltatime;
  							if (OLhrs_PC > 100) OLhrs_PC = 100;
  						}
  						else
  						{
  							if (OLhrs_PC > 0)
  							{
  								OLhrs_PC = OLhrs_PC - (float)0.2*deltatime;
  								if (OLhrs_PC < 0) OLhrs_PC = 0;
  							}
  						}
  						
  						
  						if (OLmin_Open)
  						{
  							OLmin_PC = OLmin_PC + (float)0.2*deltatime;
  							if (OLmin_PC > 100) OLmin_PC = 100;
  						}
  						else
  						{
  							if (OLmin_PC > 0)
  							{
  								OLmin_PC = OLmin_PC - (float)0.2*deltatime;
  	  							if (OLmin_PC < 0) OLmin_PC = 0;
  	  						}
  						}
  						
  						
  						//
  						// SECOND OLs
  						//
  						if (OLsec_Open)
  						{
  							OLsec_PC = OLsec_PC + 0.2f*deltatime;
  							if (OLsec_PC > 100) OLsec_PC = 100;
  						}
  						else
  						{
  							if (OLsec_PC > 0)
  							{
  								OLsec_PC = OLsec_PC - 0.2f*deltatime;
  	  							if (OLsec_PC < 0) OLsec_PC = 0;
  	  						}
  						}
  						
  						
  						// split the set time into fields to highlight in the overlays
						long oltime;
						// Values are highlighted from the same value the update methods edit:
						// StopRemTimes once started, ResetTimes when idle.
						if (TStarted[CurrentT])
						{
							oltime = StopRemTimes[CurrentT];
						}
						else
						{
							oltime = ResetTimes[CurrentT];
						}
						int  lms,lsec,lmin,lhrs,ldys;
						int tnum;
						
						// Splits the value into fields; 5415250 ms gives 250 ms, 15 s, 30 min, 1 h
						// and 0 days.
						lms = (int)(oltime%1000);
						oltime = oltime - lms;
						lsec = (int)((oltime%60000)/1000);
						oltime = oltime - 1000*lsec;
						lmin = (int)((oltime%3600000)/60000);
						oltime = oltime - 60000*lmin;
						lhrs = (int)((oltime%86400000)/3600000);
						oltime = oltime - 3600000*lhrs;
						ldys = (int)((oltime)/86400000);
						
						float mf,mc;
  						// Days overlay: up to 15 rows grow upwards from the panel as OLdys_PC
  						// rises. The first row holds the title once a whole row is visible, and
  						// the remaining rows hold six numbers each, 0 to 83; the current value is
  						// drawn again in white.
  						if (OLdys_PC > 0)
  						{
  							// OLi is the distance above the panel of the current row's top,
  							// starting from the overlay's visible height.
  							float OLi = OL_pixelsperrow*15.0f;
  							OLi = (float) (OLi*0.01*OLdys_PC);
  
  							canvas.drawRect(CountT_Left, CountT_Top-OLi, CountT_Left+CountT_Width, CountT_Top - 1, p_OLbackground);

  							tnum = 0;
  							mc = OL_pixelsperrow*0.8f;	
  							mf = CountT_Width/7.0f;
    						float tx = p_digtextsmall.measureText("Days");
  							tx = (float) (0.5*tx);    						
  							if (OLi >= OL_pixelsperrow)
  							{
    							canvas.drawText("Days", CenterX - tx, CountT_Top - OLi + mc, p_digtextsmall);
  							}
  							OLi = OLi - OL_pixelsperrow;
  							// A row is drawn only when nearly a full row (less 2 px) is still
  							// visible above the panel, so a half-open overlay shows fewer rows.
  							while (OLi - OL_pixelsperrow + 2 > 0)
  							{
    							canvas.drawLine(CountT_Left, CountT_Top-OLi, CountT_Left+CountT_Width, CountT_Top - OLi, p_digtextsmall);    							
    							
    							for (int i =1; i <7; i++)
    							{
    								String s = String.valueOf(tnum);
    								tx = p_digtextsmall.measureText(s);
  									tx = (float) (0.5*tx);    						
    								canvas.drawText(s, CountT_Left + i*mf -tx, CountT_Top - OLi + mc, p_digtextsmall);
    								
  			  						// Drawing the matching number a second time in the white paint
  			  						// highlights the current value.
  			  						if (tnum == ldys)
  			  						{
    									canvas.drawText(s, CountT_Left + i*mf -tx, CountT_Top - OLi + mc, p_digtextsmallwhite);    									
  			  						}
    								tnum++;
    							}    							
    							
    							OLi = OLi - OL_pixelsperrow;
  							}  							
  						}
  						
  						// Hours overlay: 5 rows, so 4 rows of six cover 0 to 23.
  						if (OLhrs_PC > 0)
  						{
     							float OLi = (OL_pixelsperrow*5.0f);
      							OLi = (float) (OLi*0.01*OLhrs_PC);
      
      							canvas.drawRect(CountT_Left, CountT_Top-OLi, CountT_Left+CountT_Width, CountT_Top - 1, p_OLbackground);

      							tnum = 0;
      							mc = OL_pixelsperrow*0.8f;	
      							mf = CountT_Width/7.0f;

    							float tx = p_digtextsmall.measureText("Hours");
    							tx = (float) (0.5*tx);    						
    							if (OLi >= OL_pixelsperrow)
      							{
        							canvas.drawText("Hours", CenterX - tx, CountT_Top - OLi + mc, p_digtextsmall);
      							}
      							OLi = OLi - OL_pixelsperrow;
      							while (OLi - OL_pixelsperrow + 2 > 0)
      							{
        							canvas.drawLine(CountT_Left, CountT_Top-OLi, CountT_Left+CountT_Width, CountT_Top - OLi, p_digtextsmall);    							
        							
        							for (int i =1; i <7; i++)
        							{
        								String s = String.valueOf(tnum);
        								tx = p_digtextsmall.measureText(s);
      									tx = (float) (0.5*tx);    						
        								canvas.drawText(s, CountT_Left + i*mf -tx, CountT_Top - OLi + mc, p_digtextsmall);
      			  						if (tnum == lhrs)
      			  						{
        									canvas.drawText(s, CountT_Left + i*mf -tx, CountT_Top - OLi + mc, p_digtextsmallwhite);    									
      			  						}
        								tnum++;
        							}    							
        							
        							OLi = OLi - OL_pixelsperrow;
      							}  							
      						}
  						
  						// Minutes overlay: 11 rows, so 10 rows of six cover 0 to 59.
  						if (OLmin_PC > 0)
  						{
     							float OLi = OL_pixelsperrow*11.0f;
      							OLi = (float) (OLi*0.01*OLmin_PC);
      
      							canvas.drawRect(CountT_Left, CountT_Top-OLi, CountT_Left+CountT_Width, CountT_Top - 1, p_OLbackground);

      							tnum = 0;
      							mc = OL_pixelsperrow*0.8f;	
      							mf = CountT_Width/7.0f;
 	 							float tx = p_digtextsmall.measureText("Minutes");
      							tx = (float) (0.5*tx);    						
      							if (OLi >= OL_pixelsperrow)
        						{
          							canvas.drawText("Minutes", CenterX - tx, CountT_Top - OLi + mc, p_digtextsmall);
        						}
        						OLi = OLi - OL_pixelsperrow;
        						while (OLi - OL_pixelsperrow + 2 > 0)
        						{
          							canvas.drawLine(CountT_Left, CountT_Top-OLi, CountT_Left+CountT_Width, CountT_Top - OLi, p_digtextsmall);    							
          							
          							for (int i =1; i <7; i++)
          							{
          								String s = String.valueOf(tnum);
          								tx = p_digtextsmall.measureText(s);
        									tx = (float) (0.5*tx);
        									
          								canvas.drawText(s, CountT_Left + i*mf -tx, CountT_Top - OLi + mc, p_digtextsmall);
          			  						if (tnum == lmin)
          			  						{
            									canvas.drawText(s, CountT_Left + i*mf -tx, CountT_Top - OLi + mc, p_digtextsmallwhite);    									
          			  						}
          								tnum++;
          							}    							
          							
          							OLi = OLi - OL_pixelsperrow;
        						}  							
        					}
  						
  						   						
  						// Seconds overlay: the same 11-row layout as minutes.
  						if (OLsec_PC > 0)
  						{
     							float OLi = OL_pixelsperrow*11.0f;
      							OLi = (float) (OLi*0.01*OLsec_PC);
      
      							canvas.drawRect(CountT_Left, CountT_Top-OLi, CountT_Left+CountT_Width, CountT_Top - 1, p_OLbackground);

      							tnum = 0;
      							mc = OL_pixelsperrow*0.8f;	
      							mf = CountT_Width/7.0f;
 	 							float tx = p_digtextsmall.measureText("Seconds");
      							tx = (float) (0.5*tx);    						
      							if (OLi >= OL_pixelsperrow)
        						{
          							canvas.drawText("Seconds", CenterX - tx, CountT_Top - OLi + mc, p_digtextsmall);
        						}
        						OLi = OLi - OL_pixelsperrow;
        						while (OLi - OL_pixelsperrow + 2 > 0)
        						{
          							canvas.drawLine(CountT_Left, CountT_Top-OLi, CountT_Left+CountT_Width, CountT_Top - OLi, p_digtextsmall);    							
          							
          							for (int i =1; i <7; i++)
          							{
          								String s = String.valueOf(tnum);
          								tx = p_digtextsmall.measureText(s);
        									tx = (float) (0.5*tx);    						
          								canvas.drawText(s, CountT_Left + i*mf -tx, CountT_Top - OLi + mc, p_digtextsmall);
          			  						if (tnum == lsec)
          			  						{
            									canvas.drawText(s, CountT_Left + i*mf -tx, CountT_Top - OLi + mc, p_digtextsmallwhite);    									
          			  						}
          								tnum++;
          							}    							
          							
          							OLi = OLi - OL_pixelsperrow;
        						}  							
        					}
  						
  						
    					// lasttime moves on only after a full frame is drawn, so the next frame's
    					// delta covers everything since then.
    					lasttime = currenttime;					
    					ourHolder.unlockCanvasAndPost(canvas);
    				}
    			} 
    		}
    		
    	}

		/**
		 * Turns the fallen fraction, 1 - SandFractionRem, into a fill height of the lower window
		 * in 0..1. It walks the cumulative volume table until the total passes the fallen
		 * fraction, then interpolates within that slice. A fallen fraction of 0.001 passes slice
		 * 0's 0.000384 and ends in slice 1, whose total is 0.00141, giving 1 + 0.000616/0.001026 =
		 * 1.60 slices, or 0.032 of the height.
		 */
		private void getLSandFrac() {
			
			float sfl = 1 - SandFractionRem;
			
			int i = 0;
			float lvol = 0;
			
			float vol = lowerSandVolF[0];
			float i2 = 0;
			
			// The loop stops at slice 49, so a fraction beyond the table's total interpolates past
			// 50 slices and is clamped to 1 below.
			while ((sfl > vol) && (i < 49))
			{
				i++;
				lvol = vol;
				vol = vol + lowerSandVolF[i];
			}
			
			if (i>49) i = 49;
			// Within the slice, the height grows linearly with the volume it holds; a fraction
			// within slice 0 gives i2 = fraction / first entry.
			i2 = i + (sfl - lvol)/(vol - lvol);
			
			LowerSandFraction = i2/50.0f;
			if (LowerSandFraction < 0 ) LowerSandFraction = 0;
			if (LowerSandFraction > 1.0 ) LowerSandFraction = 1;

		}
		
		
		/**
		 * The same mapping for the upper window, driven directly by the remaining fraction, so a
		 * little remaining sand fills only the bottom slices of the upper window.
		 */
		private void getUSandFrac() {
			
			int i = 0;
			float lvol = 0;
			
			float vol = UpperSandVolF[0];
			float i2 = 0;
			
			while ((SandFractionRem > vol) && (i < 49))
			{
				i++;
				lvol = vol;
				vol = vol + UpperSandVolF[i];
			}
			
			if (i>49) i = 49;
			i2 = i + (SandFractionRem - lvol)/(vol - lvol);
			
			UpperSandFraction = i2/50.0f;
			if (UpperSandFraction < 0 ) UpperSandFraction = 0;
			if (UpperSandFraction > 1.0 ) UpperSandFraction = 1;

		}
    }

}
