/*
 * Shows the alert for a finished timer, launched by the alarm receiver. onCreate loads saved
 * preferences and reads which timer (0–7) finished from its "EggN" extra. It plays a one-off
 * chime, loads that timer's chosen sound into a SoundPool, and starts a Handler loop that replays
 * the sound every 250 ms for about 1.4 s. It then shows a dialog with the timer's saved name. The
 * loop state (AlarmSounding0, AlarmStartTime, sound1) is shared by onCreate, the runnable, the
 * dialog's Ok button and onStop, which removes pending runs and releases the pool.
 */
package com.ralvalor.sandtimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class ShowAlarm extends Activity {

	float DISPLAY_Width, DISPLAY_Height;

	boolean soundOn = true;
	
	MediaPlayer mp;
	
	int TheEgg = 0;
	
	boolean vibrateOn = true;
	
	//Alarms
	boolean hasVibrator = false;
	
	//Alarm Sound Settings
	static final int AlarmRepeatTime = 250;
	
	static final int NoTimers = 8;
	
	/**
	 * Sound choice for each timer, 0–7, mapped to a raw sound in onCreate; when no value has been
	 * stored, the entry stays 0 and selects vibes.
	 */
	int[] AlarmSound = new int[NoTimers];
	
	String[] TimerNames = new String[]{"Timer 1","Timer 2","Timer 3","Timer 4","Timer 5","Timer 6","Timer 7","Timer 8"};
	
	boolean AlarmSounding0 = false;
	
	long AlarmStartTime;
	int AlarmLength = 1400;

	
	SharedPreferences prefs;
	
	
	/**
	 * SoundPool sound ID of the loaded alarm sound; 0 means there is nothing to play.
	 */
	int sound1 = 0;
		
		private Runnable runnableAlarm0 = new Runnable() {
			@Override
			public void run() {
				// Example: if the loop starts at t=0, runs fall near 500, 750, 1000, 1250 and 1500
				// ms. At 1500 the elapsed time exceeds 1400, so that run still plays but posts no
				// next run, for about five plays in all.
				if (System.currentTimeMillis() - AlarmStartTime > AlarmLength) {
					AlarmSounding0 = false;
				}
				
				//play sound
				if (sound1 != 0) {
					if (soundOn)
						sp.play(sound1, 1, 1, 0, 0, 1);
				}
				//check if sounds still active
				if (AlarmSounding0) {
						myHandler.postDelayed(this, AlarmRepeatTime);
				}
									
			}
			};
			
					

	Handler myHandler;	
	
	SoundPool sp;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);		
		

		
		AlarmSounding0 = false;
		
		DISPLAY_Width = getResources().getDisplayMetrics().widthPixels;		
		DISPLAY_Height = getResources().getDisplayMetrics().heightPixels;
		

		soundOn = true;
		
		// soundOn was just set to true, so a missing SoundOn pref is stored as true before the
		// saved value is read back.
		get_prefs();

 		myHandler = new Handler();
 		
 		Intent in = getIntent();
 				
 		// These checks are not chained, so if several extras were present the highest number would
 		// win; the receiver sends only one.
 		TheEgg = 0;
 		
 		if (in.hasExtra("Egg0")) {
 			TheEgg = 0;
 		}
 		
 		if (in.hasExtra("Egg1")) {
 			TheEgg = 1;
 		}
 		
 		if (in.hasExtra("Egg2")) {
 			TheEgg = 2;
 		}
 		
 		if (in.hasExtra("Egg3")) {
 			TheEgg = 3;
 		}
 		
 		if (in.hasExtra("Egg4")) {
 			TheEgg = 4;
 		}
 		
 		if (in.hasExtra("Egg5")) {
 			TheEgg = 5;
 		} 			 		  
 		
 		if (in.hasExtra("Egg6")) {
 			TheEgg = 6;
 		}
 		
 		if (in.hasExtra("Egg7")) {
 			TheEgg = 7;
 		}
 		
 		
		if (soundOn) {
			
			
	        // A one-off chime played through MediaPlayer, separate from the looping SoundPool
	        // sound; the completion listener releases the player when it ends.
	        mp = MediaPlayer.create (getBaseContext(), R.raw.tweet3);
	        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	        	public void onCompletion(MediaPlayer player) {
	        		player.release();
	        	}
	        });
	        mp.start();
			
		}
		
 		
 		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
 		
 		
 		
 		
 			// A choice outside 0–7 loads nothing and leaves sound1 at 0, so the loop runs without
 			// sound.
 			int s = AlarmSound[TheEgg];
 			
 			
 			
 			
 			if (s == 0) 
 			{
 				
 				sound1 = sp.load(this, R.raw.vibes, 1);  				
 			}	
 			
 			if (s == 1) 
 			{
 				
 				sound1 = sp.load(this, R.raw.bell, 1); 				
 			}	
 			
 			if (s == 2) 
			{
 				
				sound1 = sp.load(this, R.raw.abc, 1); 				
			}
 			if (s == 3) 
 			{
 				
 				sound1 = sp.load(this, R.raw.banjo, 1); 				
 			}
 			if (s == 4) 
 			{
 				
 				sound1 = sp.load(this, R.raw.sitar, 1); 				
 			}
 			if (s == 5) 
 			{
 				
 				sound1 = sp.load(this, R.raw.duh, 1); 				
 			}
 			if (s == 6) 
 			{
 				
 				sound1 = sp.load(this, R.raw.steeldrum, 1); 				
 			}
 			if (s == 7) 
 			{
 				
 				sound1 = sp.load(this, R.raw.tweet, 1); 				
 			}

			
			AlarmStartTime = System.currentTimeMillis();
			AlarmSounding0 = true;
			// SoundPool.load is asynchronous, so the first play waits two periods (500 ms) instead
			// of one.
			myHandler.postDelayed(runnableAlarm0, AlarmRepeatTime*2);
				
			
 		
 		
		LayoutInflater linf = LayoutInflater.from(this);
		
		View nnView = null;
		
		if (TheEgg == 0)
				nnView = linf.inflate(R.layout.alarm0, null);
		else
			if (TheEgg == 1)
				nnView = linf.inflate(R.layout.alarm1, null);
			else
				if (TheEgg == 2)
					nnView = linf.inflate(R.layout.alarm2, null);
				else
					if (TheEgg == 3)
						nnView = linf.inflate(R.layout.alarm3, null);
					else
						if (TheEgg == 4)
							nnView = linf.inflate(R.layout.alarm4, null);
						else
							if (TheEgg == 5)
								nnView = linf.inflate(R.layout.alarm5, null);
							else
								if (TheEgg == 6)
									nnView = linf.inflate(R.layout.alarm6, null);
								else
									if (TheEgg == 7)
										nnView = linf.inflate(R.layout.alarm7, null);
			
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		
		alertDialogBuilder.setView(nnView);
  		
		// Each inflated alarm layout must contain textView1, which shows the timer's name.
		TextView egg_text = (TextView) nnView.findViewById(R.id.textView1);
		
		
		egg_text.setText(TimerNames[TheEgg]+" has finished!");
		
		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					
						// Clearing the flag ends the loop at its next run.
						AlarmSounding0 = false;
						
						finish();
						
					}
		});

		final AlertDialog adfinished = alertDialogBuilder.create();
 		
 		adfinished.show();
 		
		 		
	}
	
	@Override	
	protected void onResume() {
	    super.onResume();
	    
	    
	}
    
	@Override
    protected void onStop() {
    	super.onStop();
    	
    	// The pending runnable is removed before the pool is released, so the loop no longer plays
    	// through it.
    	if (myHandler != null)
    		myHandler.removeCallbacks(runnableAlarm0);
    	
    	sp.release();
    	
    	sound1 = 0;
    }
    
	@Override	
	protected void onPause() {
	    super.onPause();
	    
	    
	}
    
    private void get_prefs() {
	    
	    
    	prefs = getSharedPreferences("prefs", 0);
		// Defaults are stored for every missing key and committed first, so each value read back
		// below comes from the stored prefs.
		SharedPreferences.Editor editor = prefs.edit();
		
		if (!prefs.contains("SoundOn")) {
			editor.putBoolean("SoundOn", soundOn);
		}
  		
		
		for (int i = 0; i < NoTimers; i++) {
			if (!prefs.contains("TimerNames"+i)) {
				editor.putString("TimerNames"+i,  TimerNames[i]);
			}
			if (!prefs.contains("AlarmSound"+i)) {
				editor.putInt("AlarmSound"+i,  AlarmSound[i]);
			}
		}
		
	
		
		editor.commit();
	
		
		soundOn = prefs.getBoolean("SoundOn", soundOn);
		
				
		for (int i = 0; i < NoTimers; i++) {
			TimerNames[i] = prefs.getString("TimerNames"+i,TimerNames[i]);
			AlarmSound[i] = prefs.getInt("AlarmSound"+i,AlarmSound[i]);
		}

    }
	
}
