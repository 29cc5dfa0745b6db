package com.ralvalor.sandtimer;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import java.util.Random;

public class MainActivity extends Activity implements View.OnTouchListener,  SensorEventListener {

	
	
	/**
	 * Capacity of the SandP_ particle arrays; once SandParticleIndex has to wrap, new grains reuse
	 * the oldest slots, so raising this costs memory and draw time per frame.
	 */
	final static int MaxSandParticles = 500;
	/**
	 * Capacity of the second dimension of the SSandP_ arrays, giving a few falling grains per
	 * small timer.
	 */
	final static int MaxSSandParticles = 5;
	
	
	boolean SettingsPressed;
	boolean InfoPressed;
	
	float CenterX;
	float CenterY;
	float SandDX;
	/**
	 * Remainder of a partly emitted grain carried over between frames, so that a
	 * SandParticlesPerMS rate below one per frame still releases sand on average.
	 */
	float SandFractionRem;
	
	final static int ContinuePressHighlightTime = 400; //time in ms for the press to be highlighted
	final static int SettingsPressHighlightDuration = 400; //time in ms for the press to be highlighted
	final static int InfoPressHighlightDuration = 400; //time in ms for the press to be highlighted
	
	final static int StartPressHighlightTime = 400; //time in ms for the press to be highlighted
	final static int PausePressHighlightTime = 350; //time in ms for the press to be highlighted
	final static int ResetPressHighlightTime = 400; //time in ms for the press to be highlighted
	final static int TimesUpFadeInTime = 1000; //time in ms for the times up fade in
	
	
	float SandWidth;
	float SandLowerHeight;
	float SandStopY;
	float SandUpperHeight;
	float SandStartY;
	float SandLowerTop;
	float SandUpperTop;
	float SandMaxY;
	float SandStartX;
	float SandMaxX;
	float SandLeft;
	float SSandMaxY,SSandStopY;
	 float SSandStartY,SSandStartX,SSandLeft,SSandWidth,SSandLowerHeight,SSandUpperHeight,SsandMaxR,SSandP_vel;

	 
	Sensor accelero; //accelerometer
	SensorManager SensorM; //sensor accelerometer
	
	SoundPool sp; //sound player
	int sound1,sound2,sound3,sound4,sound5; //sound holding variables
	float sound_vol1,sound_vol2,sound_vol3,sound_vol4; // sound volume holding variables
	
	Canvas canvas;
	StopwatchGraphicsSurface ourSWSurfaceView; //Graphics Surface
	float SandButtonSW;
	float SandButtonRadius;
	
	/**
	 * Milliseconds the device must stay upside down before a full timer reset; float so it can be
	 * compared with elapsed time without a cast.
	 */
	final static float UpsideDownResetTime = 5000;//time for full timer reset when upsidedown
	
	SharedPreferences prefs;	//preferences
	
	boolean GOOGLE = true;
	
	int RunCount = 0;
	long currenttime,lasttime,sttime,laststtime;
	/**
	 * Boxed like the AlarmSounding flags; a null here would throw when unboxed, so it starts out
	 * false.
	 */
	Boolean ResumeDone = false;
	
	long TimesUpStartTime; //time at which fade in of times up starts
	
	/**
	 * Size of every per-timer array (TStarted, TPaused, StartTimes, StopRemTimes, ResetTimes,
	 * TimerNames and the like); eight timers, matching the eight runnable and runnableAlarm slots
	 * numbered 0 to 7.
	 */
	final static int NoT = 8;
	Handler myHandler;
	
	// flag for colour preferences
	Boolean COLOUREDSAND = true;

	//stay awake preference
	boolean stayAwake = true;
	boolean UpdateStayAwake = false;
	
	//length of alarm
	int AlarmLength = 10000;
	
	//count down alarm preference
	boolean CountDownBeep = true;
	/**
	 * Indexed by timer and then by countdown step, so a beep is played only once per step instead
	 * of every frame.
	 */
	boolean[][] CountDownBeeped;
	AlarmReciever alarmReciever;
	   
	Bitmap bm_info1, bm_options,bm_base,bm_sand,bm_cdbacktop,bm_uppercap,bm_lowercap,bm_continue,bm_start,bm_reset,bm_pause,bm_small_base,bm_small_caps,bm_usandoverlay,bm_usand,bm_lsand,bm_small_sand,bm_timesup;
	ColorMatrixColorFilter colorFilterPurple,colorFilterTurquoise,colorFilterRed,colorFilterGold,colorFilterGreen,colorFilterGrey,colorFilterBlue,colorFilterYellow;
	
	 private Runnable runnable0;
     private Runnable runnable1;
     private Runnable runnable2;
     private Runnable runnable3;
     private Runnable runnable4;
     private Runnable runnable5;
     private Runnable runnable6;
     private Runnable runnable7;
     private Runnable runnableAlarm0;
     private Runnable runnableAlarm1;
     private Runnable runnableAlarm2;
     private Runnable runnableAlarm3;
     private Runnable runnableAlarm4;
     private Runnable runnableAlarm5;
     private Runnable runnableAlarm6;
     private Runnable runnableAlarm7;
	/**
	 * Interval in ms between repeats of each timer's alarm sound; one constant per timer so each
	 * can be tuned separately.
	 */
	static final int AlarmRepeatTime1 = 250,AlarmRepeatTime2 = 250,AlarmRepeatTime3 = 250,AlarmRepeatTime4 = 250,AlarmRepeatTime5 = 250,AlarmRepeatTime6 = 250,AlarmRepeatTime7 = 250,AlarmRepeatTime0 = 250;
	long AlarmStartTime0,AlarmStartTime1,AlarmStartTime2,AlarmStartTime3,AlarmStartTime4,AlarmStartTime5,AlarmStartTime6,AlarmStartTime7;
    /**
     * Boxed Boolean, so these start as null rather than false and must be assigned before they are
     * unboxed in a condition.
     */
    Boolean AlarmSounding0,AlarmSounding1,AlarmSounding2,AlarmSounding3,AlarmSounding4,AlarmSounding5,AlarmSounding6,AlarmSounding7;
    
	
    /**
     * Loading runs on loadThread, so drawing code must check this flag before using any bitmap,
     * and the flag should be set last.
     */
    boolean Graphicsloaded = false;
	int loadingprogress = 0;
	int maxloadingprogress = 0;
	Thread loadThread;

	/**
	 * Fifty-entry table of lower sand volume fractions, rising monotonically and flat at
	 * 0.025734352 from the twenty-third entry on. Values must stay non-decreasing or the lower
	 * pile would shrink as the fill level rises.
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
	 * Fifty-entry table of upper sand volume fractions, rising monotonically and flat at
	 * 0.028338844 from the thirty-sixth entry on. It has the same length as lowerSandVolF, so one
	 * index range covers both tables.
	 */
	final static float UpperSandVolF[] = {0.0005000972f,0.0007501459f,0.0010557608f,0.0014447254f,0.0019448226f,
			0.0025560525f,0.0032784152f,0.004167477f,0.0052788043f,0.0065846136f,0.008029339f,0.009585197f,
			0.011141055f,0.012724697f,0.014391688f,0.015975328f,0.01747562f,0.018920345f,0.020253938f,
			0.02150418f,0.022587726f,0.023532353f,0.02436585f,0.025088212f,0.025727225f,0.026227321f,
			0.026671853f,0.027116384f,0.027505348f,0.02778318f,0.027949879f,0.028061012f,0.028172145f,
			0.028255494f,0.02831106f,0.028338844f,0.028338844f,0.028338844f,0.028338844f,0.028338844f,
			0.028338844f,0.028338844f,0.028338844f,0.028338844f,0.028338844f,0.028338844f,0.028338844f,
			0.028338844f,0.028338844f,0.028338844f};
	
	NotificationManager nm;
	Notification noti;
	int AlarmIDCount;
	boolean AlarmifClosed;

	int soundA1;
	int soundA2;
	int soundA3;
	int soundA4;
	int soundA5;
	int soundA6;
	int soundA7;
	int soundA8;
	float sound_volA1; //volume -
	float sound_volA2; //volume -
	float sound_volA3; //volume -
	float sound_volA4; //volume -
	float sound_volA5; //volume -
	float sound_volA6; //volume -
	float sound_volA7; //volume -
	float sound_volA8; //volume -
	int soundBeep;
	float soundBeep_vol;
	boolean soundOn;
	boolean UseAccelerometer;
	boolean AccelerometerFound;
	/**
	 * True when the device points along the positive axis; this is what starts the countdown
	 * towards UpsideDownResetTime.
	 */
	boolean Upsidedown = false; //are we upside down +ve axis direction
	float deviceRotation = 0; //rotation of the phone
	
	/**
	 * Percent per second that a sec, min, hrs or dys overlay opens or closes, so at 200 a full 0
	 * to 100 sweep takes half a second.
	 */
	static final float OLsec_PCperSec = 200;
	static final float OLmin_PCperSec = 200;
	static final float OLhrs_PCperSec = 200;
	static final float OLdys_PCperSec = 200;
	
	//some strings for display
	String DT_days,DT_hrs,DT_min,DT_sec,DT_ms;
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
	float OL_size;
	
	float CountT_Top,CountT_Width,CountT_Height,CountT_Left;
	float SandT_Top,SandT_Width,SandT_Height,SandT_Left;
	float SelectT_Top,SelectT_Width,SelectT_Height,SelectT_Left;
	float USandOL_Top,USandOL_Width,USandOL_Height,USandOL_Left;
	float SmallTimer_Width,SmallTimer_Height;
	float SmallTimerTextSize,SmallTimerTextLeft;
	
	float TimesUp_Width,TimesUp_Height,TimesUp_Left,TimesUp_Top;
	float RunOverYpos,RunOverYpos2;
	float OL_pixelsperrow;
	Random Ran;
	
	//variables for cropping sand graphic
	float cdbacktopheight,SandUpperTopCrop,UpperSandFraction,SandLowerTopCrop,LowerSandFraction,SandLeftCrop;
	//variables for cropping Small sand graphic
	float SSandUpperTopCrop,SSandLowerTopCrop,SSandLeftCrop;
	
	 boolean TouchedInList;
	 
	//button press time holders
	long StartPressTime,PausePressTime,ResetPressTime,ContinuePressTime,InfoPressTime,SettingsPressTime;
	float PauseTouchX,PauseTouchY;
	//button press states
	 boolean StartPressed,PausePressed,ContinuePressed,ResetPressed;
	
	 boolean CanReset;
		
		 
	Paint p_SSandP;
		
	boolean TimesUp;
	Paint p_background,p_digtext,p_digtextsmall,p_digtextsmallwhite,p_Button,p_settings_hl,p_menu,p_SmallTimerText,p_SmallTimerTextb,p_OLbackground ;
	
	//SandParticle variables
	float SandParticlesPerMS;
	int SandParticleIndex;
	float SandParticleGrav;
	float SandParticleAlphaRate;
	/**
	 * The SandP_ arrays run in parallel: one index describes one grain across all of them, so they
	 * must be allocated with the same length, MaxSandParticles.
	 */
	boolean[] SandP_InUse;
	boolean[] SandP_Landed;
	boolean[] SandP_Stopped;
	float[] SandP_X;
	float[] SandP_Y;
	float[] SandP_Angle;
	float[] SandP_Vel;
	float[] SandP_SlipY;
	float[] SandP_Rad;
	float[] SandP_Alpha;
	int[] SandP_R;
	int[] SandP_G;
	int[] SandP_B;
	//small sand particle variables
	int SSandParticleIndex;
	/**
	 * First index is the timer, second is the grain slot up to MaxSSandParticles.
	 */
	float[][] SSandP_X;
	float[][] SSandP_Y;
	float[][] SSandP_Rad;
	boolean[][] SSandP_InUse;
	
	float OLsec_PC;
	float OLmin_PC;
	float OLhrs_PC;
	float OLdys_PC;
	
	// dpi of the device
	float dpi;
	
	boolean OLdys_Open,OLhrs_Open,OLmin_Open,OLsec_Open;
	boolean OLClosing;
	String daysstring;
	//general timer and time variables
	
	int CurrentT;
	int[] AlarmSound;
	boolean[] tua;
	boolean TStarted[]; //array of timer started states
	boolean TPaused[]; // arrays of timer paused states
	long StartTimes[]; //array of timer start times
	long StopRemTimes[]; //array of timer stop remaining times
	long ResetTimes[]; //array of timer reset times
	String TimerNames[]; //array of timer names
	
}
