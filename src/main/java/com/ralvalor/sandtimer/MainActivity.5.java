package com.ralvalor.sandtimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * This is the main activity. It handles touch and sensor input, and mainsettings builds the
 * settings dialog along with its sub-dialogs for names, alarm sounds and resets.
 */
public class MainActivity extends Activity implements View.OnTouchListener, SensorEventListener {

float DISPLAY_Width;
float DISPLAY_Height;

Boolean COLOUREDSAND = true;

//timer settings
boolean stayAwake = true;
/**
 * This is set whenever stayAwake is changed from the settings dialog, to flag that the new value
 * needs applying.
 */
boolean UpdateStayAwake = false;

/**
 * The alarm length is in milliseconds. The settings dialog offers only 5000, 10000, 30000 and
 * 60000.
 */
int AlarmLength = 10000;

boolean CountDownBeep = true;

boolean AlarmifClosed;

// sounds

SoundPool sp;
/**
 * These hold SoundPool sound ids. The value 0 is checked before each play, so that it is treated
 * as no loaded sound.
 */
int sound3;
int soundA1;
int soundA2;
int soundA3;
int soundA4;
int soundA5;
int soundA6;
int soundA7;
int soundA8;
float sound_vol3;
boolean soundOn;
boolean UseAccelerometer;

String[] TimerNames;
/**
 * Each entry is an index from 0 to 7 that selects among soundA1 to soundA8, one entry per timer.
 */
int[] AlarmSound;

// reset and pause controls
long ResetPressTime;
boolean PausePressed;
boolean ContinuePressed;
boolean ResetPressed;
boolean CanReset;
boolean TimesUp;

//track last start time
long laststtime;


// shows the settings dialog and wires up its controls
public void mainsettings() {
        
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
	
	// Only the four lengths 5, 10, 30 and 60 seconds have a matching radio button. Any other
	// AlarmLength leaves none checked, and Done then keeps the existing value.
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
	
	// Every checkbox and the alarm length are read back only when Done is pressed. The soundOn and
	// stayAwake fields are the exception, because their listeners below change them as soon as the
	// box is toggled, even if the dialog is later dismissed.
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
		// This persists the settings just collected. It runs after all fields are assigned so that
		// the saved values match what is shown.
		set_prefs();	
		}
	});

	AlertDialog adchangename = alertDialogBuilder.create();
	// While this dialog has focus, the hardware volume keys adjust the music stream instead of the
	// ringer.
	adchangename.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	adchangename.show();

	// This has to run after show(). Before that, getButton gives no button to configure.
	final Button btn = adchangename.getButton(DialogInterface.BUTTON_POSITIVE); //Done button
	btn.setSoundEffectsEnabled(soundOn);

	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	lp.copyFrom(adchangename.getWindow().getAttributes());

	// This sizes the settings dialog to 95% of the stored display size in each direction. For
	// example, a width of 720 gives 684. The int cast truncates the value.
	lp.width = (int) (DISPLAY_Width * 0.95F);
	lp.height = (int) (DISPLAY_Height * 0.95F);			
			
	lp.x=0;
	lp.y=0;
	lp.gravity = Gravity.CENTER;
	adchangename.getWindow().setAttributes(lp);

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
						
			// Setting each checkbox here also fires its change listener. The soundOn listener
			// therefore re-enables click sounds on the dialog controls, and the stayAwake listener
			// flags UpdateStayAwake.
			soundOn = true;
			checkbox_soundOn.setChecked(soundOn);
			
			UseAccelerometer = true;
			checkbox_UseAccelerometer.setChecked(UseAccelerometer);
			
			COLOUREDSAND = true;
			checkbox_ColorSand.setChecked(COLOUREDSAND);
			

			// stayAwake is only reasserted when it is already true. If it is false, this reset
			// leaves it and its checkbox unchanged.
			if (stayAwake) {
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
			// The confirmation sound plays only if it is loaded (id not 0) and sound is on. Rate
			// 1.67 pitches it up compared with the 1.5 used for the timers-only reset.
			if (sound3 != 0) {
				if (soundOn == true) {
				sp.play(sound3, sound_vol3, sound_vol3, 0, 0, 1.67f);}
			}
			
			//call the reset routine
			
			init_vars();

			// This restores the default names "Timer 1" to "Timer 8" and gives timer i the alarm
			// sound with index i. TimerNames and AlarmSound must each hold at least eight entries.
			for (int index = 0; index < 8; index++) {
				TimerNames[index] = "Timer " + String.valueOf(index+1);
				AlarmSound[index] = index;
			}


			// The pause, continue and reset flags all end false, and laststtime returns to 0, so
			// no start time carries over past the reset. ResetPressTime keeps the time recorded
			// above.
			PausePressed = false;
			ContinuePressed = false;
			ResetPressed = false;
			
			PausePressed = false;
			laststtime = 0;
			
			TimesUp = false;
			CanReset = true;
			
			// The alarm length goes back to 10 seconds, and radioB is checked to match, before
			// set_prefs stores everything.
			AlarmLength = 10000;
			radioB.setChecked(true);

			set_prefs();
																					
			} });

			AlertDialog adSetLongitude = alertDialogBuilder.create();
			adSetLongitude.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			adSetLongitude.show();
			// The Yes and Cancel buttons only exist after show(). Their click sounds follow
			// soundOn at the moment the dialog opens.
			final Button btn = adSetLongitude.getButton(DialogInterface.BUTTON_POSITIVE); //Yes button
			btn.setSoundEffectsEnabled(soundOn);
			final Button btn2 = adSetLongitude.getButton(DialogInterface.BUTTON_NEGATIVE); //Cancel button
			btn2.setSoundEffectsEnabled(soundOn);					
										
			} });
	
	
	// reset all timers button
	button_resetTimers.setOnClickListener(new View.OnClickListener()
	{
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
			
		// This resets only the timers through reset_vars. Names, alarm sounds and settings are
		// left alone, and this handler does not call set_prefs.
		public void onClick(DialogInterface dialog, int id) {

			ResetPressTime=System.currentTimeMillis();
														
			ResetPressed = true;
			if (sound3 != 0) {
				if (soundOn == true) {										
				// Rate 1.5 distinguishes this sound from the 1.67 used by the reset of all
				// defaults.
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

			AlertDialog adSetLongitude = alertDialogBuilder.create();
			adSetLongitude.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			adSetLongitude.show();
			final Button btn = adSetLongitude.getButton(DialogInterface.BUTTON_POSITIVE); //Yes button
			btn.setSoundEffectsEnabled(soundOn);
			final Button btn2 = adSetLongitude.getButton(DialogInterface.BUTTON_NEGATIVE); //Cancel button
			btn2.setSoundEffectsEnabled(soundOn);					
										
			} });
	
	// edit names button
	button_editTimerNames.setOnClickListener(new View.OnClickListener()
	{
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
			
			final Button button1 = (Button) nnView1.findViewById(R.id.button1);
			button1.setSoundEffectsEnabled(soundOn);
			
			// TimerNames needs at least eight entries, one for each text field.
			text1.setText(TimerNames[0]);
			text2.setText(TimerNames[1]);
			text3.setText(TimerNames[2]);
			text4.setText(TimerNames[3]);
			text5.setText(TimerNames[4]);
			text6.setText(TimerNames[5]);
			text7.setText(TimerNames[6]);
			text8.setText(TimerNames[7]);

			// This only refills the eight text fields with default names. Nothing is stored until
			// OK is pressed, so Cancel still discards the change.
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
				
			// The text is stored exactly as typed, with no trimming. Empty names are kept as empty
			// strings. This handler does not call set_prefs.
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
	
		AlertDialog adSetLongitude = alertDialogBuilder.create();
		adSetLongitude.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			adSetLongitude.show();
			final Button btn = adSetLongitude.getButton(DialogInterface.BUTTON_POSITIVE); //OK button
			btn.setSoundEffectsEnabled(soundOn);
			final Button btn2 = adSetLongitude.getButton(DialogInterface.BUTTON_NEGATIVE); //Cancel button
			btn2.setSoundEffectsEnabled(soundOn);					
										
			} });
	
	
	// edit sounds button
	button_editAlarmSounds.setOnClickListener(new View.OnClickListener()
	{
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
			
			
							
			// Click sounds are turned off on every alarm radio because selecting one already plays
			// a preview of the alarm. The click would otherwise overlap the preview.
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
			
			
			// The eight alarm choices for each timer are split over two radio groups: values 0 to
			// 3 map to buttons A to D in rgroupN, and values 4 to 7 map to E to H in rgroupNb.
			// Checking one button and then clearing the other group keeps exactly one choice
			// selected across both. For example, AlarmSound[0] == 5 checks radio1F and clears
			// rgroup1. A value outside 0 to 7 leaves no button checked, and Ok then keeps the
			// stored value unchanged.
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
			// AlarmSound is written only here, when Ok is pressed. Cancel or back leaves it
			// untouched even after preview clicks. This handler does not call set_prefs itself.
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
			
				// getButton only returns the buttons once the dialog has been shown, so show() has
				// to come before the sound-effect settings are applied to them.
				AlertDialog adSetLongitude = alertDialogBuilder.create();
				adSetLongitude.setVolumeControlStream(AudioManager.STREAM_MUSIC);
				adSetLongitude.show();
				final Button btn = adSetLongitude.getButton(DialogInterface.BUTTON_POSITIVE); //Ok button
				btn.setSoundEffectsEnabled(soundOn);
				final Button btn2 = adSetLongitude.getButton(DialogInterface.BUTTON_NEGATIVE); //Cancel button
				btn2.setSoundEffectsEnabled(soundOn);		
				
				// make the box bigger
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(adSetLongitude.getWindow().getAttributes());
					
				lp.width = (int) (DISPLAY_Width * 0.95F);
				lp.height = (int) (DISPLAY_Height * 0.95F);
						
				lp.x=0;
				lp.y=0;
				lp.gravity = Gravity.CENTER;
				adSetLongitude.getWindow().setAttributes(lp);
				
				//if any radiobuttons pressed, play sound
				
				// eight timers so eight sets of button handlers
				
				// set 1
				rgroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
				   public void onCheckedChanged(RadioGroup group, int checkedId) {
						float vol = 0.9f;
						// find which radio button is checked
						if (radio1A.isChecked()) {
							// Clearing the partner group fires that group's listener with no
							// button checked. None of its branches match, so no second sound plays
							// and the clearing does not loop back here.
							rgroup1b.clearCheck();
							// A sound id of 0 is treated as not loaded, so the preview is skipped
							// instead of playing an invalid id. The preview plays at volume 0.9 on
							// both channels, with no loop and at normal rate 1.0.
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
			
	    	// Both branches set UpdateStayAwake, which flags that stayAwake has changed. The new
	    	// value takes effect straight away, not on Done.
	    	if (isChecked) {
	    		stayAwake = true;
	    		UpdateStayAwake = true;
	    	} else {
	    		stayAwake = false;
	    		UpdateStayAwake = true;
	    	}
	    }
	 });

			
	checkbox_soundOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// soundOn changes immediately, before Done is pressed. All the dialog controls' click
			// sounds follow it, so switching sound off also silences this checkbox's own later
			// clicks. The Done button was configured when the dialog opened, so it keeps its
			// setting.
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

}
