package com.ralvalor.sandtimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.SensorEventListener;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Full-screen activity that handles all touch input itself. Touches select one of eight timers,
 * open the day/hour/minute/second picker overlays, edit the timer name or press the info button.
 */
public class MainActivity extends Activity implements View.OnTouchListener, SensorEventListener  {
		
	Boolean ResumeDone=false;
	boolean stayAwake=true,UpdateStayAwake=false;
	int sound1, sound3, sound5;
	float sound_vol1, sound_vol3;
	boolean soundOn;
	
	int CurrentT;
	
	float DT_days_Center, DT_sec_Center, DT_min_Center, DT_hrs_Center;
	float CountT_Width, SelectT_Width, CountT_Left,  SelectT_Left, CountT_Top, SelectT_Top;
	float DISPLAY_Height, SmallTimer_Height, SandT_Top, SandT_Left;
	float Info_Top, Info_Width, Info_Left, Info_Height; 	//Info button
	
	
	
	//Variables to update during the lifetime of the app
	boolean[] TStarted, TPaused;
	String[] TimerNames;
	boolean[][] CountDownBeeped;
	
	boolean[] SandP_InUse;
	long laststtime;
	long InfoPressTime;
	boolean TouchedInList, PausePressed, ContinuePressed, ResetPressed, CanReset, TimesUp, InfoPressed;
	//Overlays
	boolean OLdys_Open, OLhrs_Open, OLmin_Open, OLsec_Open, OLClosing;
	float OL_size;
	float OLdys_PC,OLhrs_PC,OLmin_PC,OLsec_PC;
	float OL_pixelsperrow;
	
		
	SoundPool sp; 
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
				
		// A pending keep-screen-on change is applied here, so it takes effect on the next touch
		// event of any kind.
		if(UpdateStayAwake){		//Toggle keep awake status of screen
			if (stayAwake)			
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			else
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);			
			UpdateStayAwake=false;
		}
		
		// Touches are ignored until ResumeDone is set, but the method still returns true so the
		// gesture is consumed.
		if(ResumeDone){

		
		int actionEvent = event.getActionMasked();
		int index=event.getActionIndex();
		switch (actionEvent) {
		
		case MotionEvent.ACTION_UP:
			
			float x = event.getX(index);
			float y = event.getY(index);
			
			//Close overlays if touched outside
			if((x>=CountT_Left && y>=CountT_Top && ((OLdys_Open && x>(DT_days_Center-OL_size) && x>(DT_days_Center-OL_size)) || (OLhrs_Open && x>(DT_hrs_Center-OL_size) && x>(DT_hrs_Center-OL_size)) || (OLmin_Open && x>(DT_min_Center-OL_size) && x>(DT_min_Center-OL_size)) || (OLsec_Open && x>(DT_sec_Center-OL_size) && x>(DT_sec_Center-OL_size))))
					|| ((x>=CountT_Left) && y<CountT_Top && ((OLdys_Open && y>(CountT_Top-OLdys_PC*OL_pixelsperrow*0.15f)) || (OLhrs_Open && y>(CountT_Top-OLhrs_PC*OL_pixelsperrow*0.05f)) || (OLmin_Open && y>(CountT_Top-OLmin_PC*OL_pixelsperrow*0.11f)) || (OLsec_Open && y>(CountT_Top-OLsec_PC*OL_pixelsperrow*0.11f))))
				) {	
		
				//x is inside overlay panel, so don't close
			}
			else{
				OLdys_Open=false; OLhrs_Open=false; OLmin_Open=false; OLsec_Open=false;
			}
			break;
		
		case MotionEvent.ACTION_DOWN:		
			x = event.getX(index);
			y = event.getY(index);
			
			long d = event.getEventTime();
			// Event times use the uptime clock, so the event's age is subtracted from wall-clock
			// time. With uptime now 10,000 and an event at 9,950, the touch is stamped 50 ms
			// before currentTimeMillis().
			long touchtime=System.currentTimeMillis()-(SystemClock.uptimeMillis()-d);
			action_touch(x, y, touchtime);
			
			if((x>=CountT_Left && y>=CountT_Top)){
				// While the timer runs, a press on the countdown fields only plays a sound. It has
				// to be paused first before overlays open.
				if(TStarted[CurrentT] && !TPaused[CurrentT]){ //Must pause before showing overlays or editing anything.
					if(sound1!=0 && soundOn)sp.play(sound1, sound_vol1,sound_vol1, 0, 0, 1f);					
				}
				else{
					//Determine if user is trying to set one of the countdown time fields, and toggle overlay
					if((x>(DT_days_Center-OL_size) && x<(DT_days_Center+OL_size))){
						if(OLdys_Open){ //If already shown, close it
							// OLClosing stops the ACTION_MOVE branch from reopening the same
							// overlay while the finger is still down.
							OLdys_Open=false; OLClosing=true;
							if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3*0.25f,sound_vol3*0.25f, 0, 0, 1.7f);
						}
						else{
							// Only one overlay is open at a time. All open fractions restart at 0
							// when a new one opens.
							OLhrs_Open=false; OLmin_Open=false; OLsec_Open=false;				
							OLdys_Open=true;	OLsec_PC=0;		OLmin_PC=0;		OLhrs_PC=0;		OLdys_PC=0;
							if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3*0.25f,sound_vol3*0.25f, 0, 0, 1.7f);
							OLClosing=false;
						}
					}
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
				// Inside the info button area this is an info press. Anywhere else above the sand
				// timer opens the name dialog.
				if(y>=Info_Top && y<(Info_Top+Info_Height) && x>=Info_Left && x<(Info_Left+Info_Width)){ //Info press													
					InfoPressed=true;
					InfoPressTime=System.currentTimeMillis();
					
					if(sound5!=0 && soundOn)sp.play(sound5, 1, 1, 0, 0, 1.7f);
					interlink();
					}
				else{
														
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
			                public void onClick(DialogInterface dialog,int id) {
			                    // CurrentT is read when OK is pressed, not when the dialog opened.
			                    // Cancel leaves the name unchanged.
			                    TimerNames[CurrentT]=tinput.getText().toString();
			                }
			            });
			 
			        AlertDialog adchangename = alertDialogBuilder.create();

			        // show it
			        adchangename.show();
				}
			}
			
			
			break;
			
			
			
		// A second finger only reaches action_touch. It never opens overlays or the name dialog.
		case MotionEvent.ACTION_POINTER_DOWN: //Button for second finger was pushed
			x = event.getX(index);
			y = event.getY(index);

			long dd = event.getEventTime();
			long touchtimed=System.currentTimeMillis()-(SystemClock.uptimeMillis()-dd);
			action_touch(x, y, touchtimed);

			break;
		
		case MotionEvent.ACTION_MOVE:

			x = event.getX(index);
			y = event.getY(index);
			
			//Select your timer block in list, or edit timer settings
			int sel;
			if(x>=SelectT_Left && (x<(SelectT_Top+SelectT_Width))){ //Select Timer																							
				if(y<(DISPLAY_Height/17.0f)){//Bounds not on list
					//Ignore
				}
				else{														
					// Rows start below a header of DISPLAY_Height/17. With a height of 1700 and
					// rows of 200, y=550 gives floor((550-100)/200) = 2. The result is clamped to
					// 0..7 for the eight timers.
					sel=(int) Math.floor((y-(DISPLAY_Height/17.0f))/SmallTimer_Height); //Space between top of screen and list
					if(sel<0) sel=0;
					if(sel>7) sel=7;
					// Selection side effects run only when the row changes, so dragging within one
					// row plays the sound once.
					if(CurrentT!=sel){	//Sound effect when touching, only once.
						TouchedInList=false;
						CurrentT=sel;
						
						if(sound3!=0 && soundOn)sp.play(sound3, sound_vol3,sound_vol3, 0, 0, 1.2f);
						// Sand particles of the previous timer are discarded. SandP_InUse must
						// hold at least 500 entries.
						for(int i=0; i<500; i++)SandP_InUse[i]=false;
						
						PausePressed=false; ContinuePressed=false; ResetPressed=false;PausePressed=false; 
						laststtime=0;
						TimesUp=false;
						CanReset=true;
					}
				}
			}
			
			//Toggle time adjustment overlays
			if((x>=CountT_Left && y>=CountT_Top) && !OLClosing && (!TStarted[CurrentT] || (TStarted[CurrentT] && TPaused[CurrentT]))){ //When timer is not running				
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
				// Dragging past the right edge of the seconds field closes every overlay.
				if((x>(DT_sec_Center+OL_size))){
					OLhrs_Open=false; OLdys_Open=false; OLsec_Open=false; OLmin_Open=false;
				}
				
			}
			
			
			
			if((x>(SandT_Left) && y<(CountT_Top))){ //Editing Timer values															
				//Change the time values, using the  overlays
				if(OLdys_Open){
					// The overlay grows upward from CountT_Top by its open fraction times the row
					// height. y2 is therefore measured from the overlay's current top.
					float OLHeight=OLdys_PC*OL_pixelsperrow*0.15f; //0.15f goes from ratio to row number
					float y2=y-(CountT_Top-OLHeight);
					float x2=x-(CountT_Left);
					// The width is split into 7 columns. Column 0 and column 7 (beyond the right
					// edge) hold no values.
					int col=Math.round((x2/CountT_Width)*7);
					if(col>0 && col<7){ //Not the leftmost entry
						int row=(int) Math.floor((y2)/OL_pixelsperrow);
						if(row>0){	//Not the top row
							// Each row below the header holds six values. Row 2, column 3 gives
							// (2-1)*6 + (3-1) = 8.
							int ndays=(row-1)*(6) + (col-1);
							updatedays(ndays);
							// The six countdown beep flags are cleared so warnings sound again for
							// the newly set time.
							for(int kl=0; kl<6; kl++)CountDownBeeped[CurrentT][kl]=false;//Reset
						}
					}
				}
					
				if(OLhrs_Open){
					// The hours overlay uses 0.05 where minutes and seconds use 0.11 and days
					// 0.15. This factor must match the one used in the close test in ACTION_UP, or
					// taps inside the panel would close it.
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
		// Returning true keeps this listener receiving the rest of every gesture.
		return true;
	}
		
}
