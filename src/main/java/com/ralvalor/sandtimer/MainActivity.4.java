package com.ralvalor.sandtimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.media.SoundPool;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MainActivity extends Activity implements View.OnTouchListener, SensorEventListener{
	
	boolean GOOGLE = true;
	
	float sound_vol1, sound_vol3;
	int sound1, sound3, sound5;
	boolean soundOn;
	SoundPool sp;
	Boolean AlarmSounding0, AlarmSounding1, AlarmSounding2, AlarmSounding3, AlarmSounding4, 
			AlarmSounding5, AlarmSounding6, AlarmSounding7;
	boolean[][] CountDownBeeped;
	
	boolean[] SandP_InUse;
	
	boolean TouchedInList, StartPressed, PausePressed, ContinuePressed, ResetPressed,
		CanReset, TimesUp, SettingsPressed;
	
	long [] StartTimes, StopRemTimes, ResetTimes;
	long StartPressTime, PausePressTime, ContinuePressTime, ResetPressTime,
		SettingsPressTime;
	long laststtime;
	
	boolean [] TStarted, TPaused;
	int CurrentT;
	
	boolean OLdys_Open, OLhrs_Open, OLmin_Open, OLsec_Open;
	float OLdys_PC, OLhrs_PC, OLmin_PC, OLsec_PC;
	float OL_pixelsperrow;
	
    float SmallTimer_Height,
          SelectT_Top, SelectT_Left, SelectT_Width, 
          SandT_Top, SandT_Left, SandT_Width, SandT_Height, 
          CountT_Top, CountT_Left, CountT_Width, 
          SandButtonRadius, SandButtonSW,
          CenterX, CenterY,
          DISPLAY_Height,
          Reset_Height, Reset_Width, Reset_Top, Reset_Left,
          Pause_Height, Pause_Width, PauseTouchX, PauseTouchY;
    
    
	/**
	 * Routes one touch at event time tt. Checks run in a fixed order, and the first match wins:
	 * silencing the current timer's alarm, then the timer list, then the sand area. Reordering
	 * them changes which action a tap triggers.
	 */
	private void action_touch(float X, float Y, long tt){
	    // a touch in the main area only silences the alarm of the current timer
	    if (AlarmSounding0 && (CurrentT == 0) && (X > SelectT_Top + SelectT_Width) && (Y < SandT_Top + SandT_Height)) {
	             AlarmSounding0 = false;
	    }
	    else if (AlarmSounding1 && (CurrentT == 1) && (X > SelectT_Top + SelectT_Width) && (Y < SandT_Top + SandT_Height)) { 
	             AlarmSounding1 = false;
	    }
	    else if (AlarmSounding2 && (CurrentT == 2) && (X > SelectT_Top + SelectT_Width) && (Y < SandT_Top + SandT_Height)) {
	             AlarmSounding2 = false;
	    }
	    else if (AlarmSounding3 && (CurrentT == 3) && (X > SelectT_Top + SelectT_Width) && (Y < SandT_Top + SandT_Height)) {
	             AlarmSounding3 = false;
	    }
	    else if (AlarmSounding4 && (CurrentT == 4) && (X > SelectT_Top + SelectT_Width) && (Y < SandT_Top + SandT_Height)) { 
	             AlarmSounding4 = false;
	    }
	    else if (AlarmSounding5 && (CurrentT == 5) && (X > SelectT_Top + SelectT_Width) && (Y < SandT_Top + SandT_Height)) { 
	             AlarmSounding5 = false;
	    }
	    else if (AlarmSounding6 && (CurrentT == 6) && (X > SelectT_Top + SelectT_Width) && (Y < SandT_Top + SandT_Height)) {
	             AlarmSounding6 = false;
	    }
	    else if (AlarmSounding7 && (CurrentT == 7) && (X > SelectT_Top + SelectT_Width) && (Y < SandT_Top + SandT_Height)) {
	             AlarmSounding7 = false;
	    }
	    
	    ///////////////////////////////
	    //  Screen List SELECTOR
	    ///////////////////////////////
	    
	    else if ((X >= SelectT_Left) && (X < SelectT_Top + SelectT_Width)) {
	             ///////////////////////////////
	             //  Screen List -  main settings
	             ///////////////////////////////
	             
	             if (Y < DISPLAY_Height/17) {
	                SettingsPressed = true;
	                SettingsPressTime = System.currentTimeMillis();
	                mainsettings();
	    			// sound5 equal to 0 means no sound is available, so playback is skipped. This
	    			// also applies to sound1 and sound3 elsewhere.
	    			if ((sound5 != 0) && soundOn) {
		                sp.play(sound5, 1, 1, 0, 0, 2);
	    			}
	                return;
	             } 
	             ///////////////////////////////
	             //  Screen List -  sanding timers
	             ///////////////////////////////
	    	
	             
	             int NewTNo = (int)Math.floor((Y - DISPLAY_Height/17)/SmallTimer_Height);
	             if (NewTNo < 0) NewTNo = 0;
	             if (NewTNo > 7) NewTNo = 7;
	             
	             // Tapping the row of a timer whose alarm is sounding only silences it. cont stays
	             // true only when no alarm was silenced, so only then does the tap switch timers.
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
	                   CurrentT = NewTNo;       
	                   
	   	               if ((sound3 != 0) && soundOn) {
	   	   	                sp.play(sound3, sound_vol3, sound_vol3, 0, 0, 1.2f);
	   	   	           }
	                   
	                   // All 500 sand particle slots are released so the newly selected timer
	                   // starts with no particles left from the previous one.
	                   for (int i=0; i < 500; i++) {
	                      SandP_InUse[i] = false;
	                   }
	                    
	                   PausePressed = false;
	                   ContinuePressed = false;
	                   ResetPressed = false;
	                   PausePressed = false;
	                   
	                   // Clearing laststtime restarts the time reference for the newly selected
	                   // timer.
	                   laststtime = 0;
	                   
	                   TimesUp = false;
	                   
	                   // Switching timers is what re-enables reset after a pause has blocked it.
	                   CanReset = true;
	                }
	    }
	    else if ((Y >= SandT_Top) && (Y < SandT_Top + SandT_Height)) {
	    	
				// While any time picker overlay is open, sand-area touches go to the picker
				// instead of the timer.
				if (!OLhrs_Open && !OLmin_Open && !OLsec_Open && !OLdys_Open) {
					
			       float xc = X - CenterX;
				   float yc = Y - CenterY;
				   float distXY = (float)Math.sqrt((xc*xc + yc*yc));
				   
				   float angle_ok = (float) (calcAng(xc,yc) + 90f);
					   while (angle_ok < -180) angle_ok += 360;
					   while (angle_ok >  180) angle_ok -= 360;
				   
				   long touch_timetmp; 
				   // The event time tt is used rather than the current clock, so pause and
				   // continue are measured from when the touch happened.
				   touch_timetmp = tt;
				   
				   
				   ///////////////////////////////
				   //  Sanding Timer
				   ///////////////////////////////
				   
				   if (TStarted[CurrentT]) {
						 // A running timer pauses on any touch in the sand area, not only on the
						 // button. The early return stops that same touch from also continuing or
						 // resetting.
						 if ( (!TPaused[CurrentT]) && (!TimesUp) ) {
				            TPaused[CurrentT] = true;
				            PausePressTime = System.currentTimeMillis();
				            PausePressed = true;
			            
				            // Remaining time shrinks by the run since the last start or continue.
				            // For example, with 60000 remaining, a start at 1000 and a pause at
				            // 21000 leave 40000.
				            StopRemTimes[CurrentT] = StopRemTimes[CurrentT] - (touch_timetmp - StartTimes[CurrentT]);
				            
				      	   if ((sound3 != 0) && soundOn) {
					    		  sp.play(sound3, sound_vol3, sound_vol3, 0, 0, 1.f);
				           }
				            
				            // The pause marker is centred on the touch and then clamped so it
				            // stays fully inside the sand area horizontally.
				            PauseTouchX = X - Pause_Width*0.5f;if (PauseTouchX < SandT_Left) PauseTouchX = SandT_Left;
				            												if (PauseTouchX+Pause_Width > SandT_Left+SandT_Width) PauseTouchX = SandT_Left+SandT_Width-Pause_Width;
				            // The same centring and clamping apply vertically.
				            PauseTouchY = Y - Pause_Height*0.5f;if (PauseTouchY < SandT_Top) PauseTouchY = SandT_Top;
				            												if (PauseTouchY+Pause_Height > SandT_Top+SandT_Height) PauseTouchY = SandT_Top+SandT_Height-Pause_Height;
				            
				            // Reset is refused while CanReset is false. The shown code sets it
				            // back to true only when another timer is selected.
				            CanReset = false;
				            
							return;
						 }
						 						
				         // The button hit area includes the stroke width SandButtonSW as well as
				         // the radius.
				         if (distXY < SandButtonRadius + SandButtonSW){
				            if (!TimesUp) {
				               TPaused[CurrentT] = false;
				               ContinuePressTime = System.currentTimeMillis();
				               ContinuePressed = true;
				               // Continuing sets a new start point, so the next pause subtracts
				               // only this run. StopRemTimes already holds the time left.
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
				                 TStarted[CurrentT] = false;
				                 TPaused[CurrentT] = false;
				                 
				                 // Reset zeroes both times; the next start reloads the remaining
				                 // time from ResetTimes.
				                 StartTimes[CurrentT] = 0;
				                 StopRemTimes[CurrentT] = 0;
				                 
				                 for (int i=0; i < 500; i++)
				                    SandP_InUse[i] = false;
				                    
				                 // The six countdown beep flags are cleared so the countdown beeps
				                 // can sound again on the next run.
				                 for (int i=0; i < 6; i++)
				                	 CountDownBeeped[CurrentT][i] = false;
				                 
				                 ResetPressTime = System.currentTimeMillis();
				                 ResetPressed = true;
				                 
					    		   if ((sound5 != 0) && soundOn) {
						                sp.play(sound5, 1, 1, 0, 0, 1.2f);
					    		   }
				        	
				        } else {
				        	if (sound1 != 0 && soundOn) {
		    	                sp.play(sound1, sound_vol1, sound_vol1, 0, 0, 1);	
				        	}
				         }
				   
				   /////////////////////////////
				   //  Sanding Timer not started
				   /////
				   } else  
				   if ( (distXY < SandButtonRadius + SandButtonSW) ) {
					   TStarted[CurrentT] = true;
				       // Starting copies the configured duration into the remaining time, so
				       // ResetTimes itself is never consumed.
				       StopRemTimes[CurrentT] = ResetTimes[CurrentT];
				       StartTimes[CurrentT] = touch_timetmp;
				       StartPressTime = System.currentTimeMillis();
				       StartPressed = true;
				       if ((sound3!=0)&&soundOn) {
				          sp.play(sound3,sound_vol3,sound_vol3, 0, 0, 1.5f);
				       }
				   } 
				   else {		   

						if ((sound1 != 0) && soundOn) {
				            sp.play(sound1, sound_vol1, sound_vol1, 0, 0, 1);	
						}
				   }
				} 
				else  {
			   
					int nhrs, ndays, nmin, nsec;
					float OLHeight, mouse_XX, mouse_YY, xtmp;
					int xno,yno;
					
					
					
					if (OLdys_Open) {
			    	   // The days overlay extends OLHeight above CountT_Top. The row is found from
			    	   // Y relative to that raised top, in steps of OL_pixelsperrow.
			    	   OLHeight = OLdys_PC * OL_pixelsperrow * 0.15f;
			    	   
				       mouse_XX = Y - (CountT_Top-OLHeight);   // which row?
				       mouse_YY = X - CountT_Left;
					   // Columns: X is scaled to 0..7 and rounded, and only columns 1..6 are
					   // accepted, giving six values per row. Row 0 is never accepted. The value
					   // is (row-1)*6+(col-1); for example, row 2 and column 3 give 8.
					   xtmp = mouse_YY/CountT_Width*7f;
					   yno = Math.round(xtmp);
					   if ((yno > 0) && (yno < 7)) {
					          xno = (int)Math.floor(mouse_XX/OL_pixelsperrow);
					          if (xno > 0) {
					        	  ndays = (xno-1) * 6 + (yno-1);
					        	  updatedays(ndays);
					        	  // Changing the duration re-arms all six countdown beeps for this
					        	  // timer.
					        	  for (int i=0; i < 6; i++)
	            		        	 CountDownBeeped[CurrentT][i] = false;
					          }
					   }
	    		   }
					
					if (OLhrs_Open) {
			    	   // The hours, minutes and seconds overlays use the same grid. Only the
			    	   // factor applied to the raised top differs: 0.05 for hours and 0.11 for
			    	   // minutes and seconds, against 0.15 for days.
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
 * Builds and shows an info dialog: a title row with a tappable store link, followed by a
 * scrollable WebView that loads the bundled asset page.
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
    	  // The link opens a store search only when GOOGLE is set; otherwise the tap does nothing.
    	  if (GOOGLE) {
    		  Intent intent = new Intent(Intent.ACTION_VIEW);
    		  intent.setData(Uri.parse("market://search?q=pub:examplesoft"));
    		  startActivity(intent);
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
   
   // The ScrollView gets a single child, the vertical layout, which holds the title row, the
   // spacer and the WebView.
   sv.addView(ll);
   
   wv.loadUrl("file:///android_asset/index_sandtimer.html");
   
   db.setView(sv);
   AlertDialog db2 = db.create();
   db2.show();
}

}
