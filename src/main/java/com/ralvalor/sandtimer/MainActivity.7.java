package com.ralvalor.sandtimer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorEventListener;
import android.media.SoundPool;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class MainActivity extends Activity implements View.OnTouchListener, SensorEventListener {

	long[] ResetTimes;	
	long[] StopRemTimes;	
	boolean[] TStarted;
	int CurrentT;
	
	Bitmap bm_base;
	Bitmap bm_sand;
	Bitmap bm_cdbacktop;
	Bitmap bm_timesup;
	Bitmap bm_info1;
	Bitmap bm_usandoverlay;
	Bitmap bm_lowercap;
	Bitmap bm_uppercap;
	Bitmap bm_small_base;
	Bitmap bm_small_caps;
	Bitmap bm_small_sand;
	Bitmap bm_start;
	Bitmap bm_pause;
	Bitmap bm_continue;
	Bitmap bm_reset;
	Bitmap bm_options;
	
	
	float DISPLAY_Width;
	float DISPLAY_Height;
	
	float SelectT_Left;
	float SelectT_Top;
	float SelectT_Width;
	float SelectT_Height;
	
	float CountT_Left;
	float CountT_Top;
	float CountT_Width;	
	float CountT_Height;	
	
	float Title_Left;
	float Title_Top;
	float Title_Width;
	float Title_Height;
	
	float SandT_Left;
	float SandT_Top;
	float SandT_Width;	
	float SandT_Height; 
	
	float SmallTimer_Width;
	float SmallTimer_Height;
	float SmallTimerTextSize;
	
	float CapHeight;	
	
	float SandUpperTopCrop;
	float SandUpperTop;
	float SandUpperHeight;
	float SandLowerTopCrop;
	float SandLowerTop;
	float SandLowerHeight;
	float SandLeftCrop;
	float SandLeft;
	float SandWidth;
	
	float SSandUpperTopCrop;
	float SSandUpperHeight;
	float SSandLowerTopCrop;
	float SSandLowerHeight;
	float SSandLeftCrop;
	float SSandLeft;
	float SSandWidth;
	
	float cdbacktopheight;
	
	float USandOL_Width;
	float USandOL_Left;
	float USandOL_Top;
	float USandOL_Height;
	
	float DT_Text_Top;
	String DT_days;
	String DT_hrs;
	String DT_min;
	String DT_sec;
	String DT_ms;
	String daysstring;
	
	float SandMaxY;
	float SandMaxX;
	float SandStartY;
	float SandStartX;
	float SandDX;
	
	float SSandMaxY;
	float SSandStartX;
	float SSandStartY;
	float SsandMaxR;
	
	float DT_days_Center;
	float DT_hrs_Center;
	float DT_min_Center;
	float DT_sec_Center;
	
	float RunOverYpos;
	float RunOverYpos2;

	float ResetButtonCenterY;
	
	float OL_size;
	float OL_pixelsperrow;
	float CenterX;
	float CenterY;

    	float SandButtonRadius;
    	float SandButtonSW;

	float Start_Left;
	float Start_Top;
	float Start_Width;
	float Start_Height;
	
	float Pause_Left;
	float Pause_Top;
	float Pause_Width;
	float Pause_Height;	

	float Continue_Left;
	float Continue_Top;
	float Continue_Width;
	float Continue_Height;
	
	float Reset_Left;
	float Reset_Top;
	float Reset_Width;
	float Reset_Height;
	
	float TimesUp_Left;
	float TimesUp_Top;
	float TimesUp_Width;
	float TimesUp_Height;

	float Info_Left;
	float Info_Top;
	float Info_Width;
	float Info_Height;
	
	SoundPool sp;
	
	int sound3;
	float sound_vol3;
	
	boolean soundOn;
	
	int loadingprogress;
    
    
    private void init_graphics(){
    	//SmallTimer.  FRAME_HEIGHT/8.5 looks pretty decent, AR is 7:12
    	SmallTimer_Height = (int) Math.floor(DISPLAY_Height / 8.5f);
    	SmallTimer_Width = (int) (SmallTimer_Height / 12 * 7);
    	SelectT_Width = SmallTimer_Width;
    	SelectT_Height = DISPLAY_Height;
    	SelectT_Top = 0;
    	SelectT_Left = 0;
    			
    	//Calculate positioning parameters.
    	CountT_Height = (int) (DISPLAY_Width / 4f);
		CountT_Width = DISPLAY_Width - SelectT_Width;
		CountT_Top = DISPLAY_Height - CountT_Height;
		CountT_Left = SelectT_Width;

		Title_Height = (int) (DISPLAY_Width / 10f);
		Title_Width = DISPLAY_Width - SelectT_Width;
		Title_Top = 0;
		Title_Left = SelectT_Width;
		
	  // If a 7:12 timer at full width fits between the title and the counter, it is sized by width
	  // and centred vertically. Otherwise it is sized by the free height and centred horizontally.
	  if ((DISPLAY_Height - CountT_Height - Title_Height) > (((DISPLAY_Width - SelectT_Width) / 700f) * 1200f)) {
			//In portrait mode, will stretch to fill display. (or not depending on aspect ratio)			
			SandT_Left = SelectT_Width;
			SandT_Width = DISPLAY_Width - SelectT_Width;
			// The timer art is 700x1200, so every later SandT_Height / 1200f * n value is a pixel
			// offset in that art. Example: with SandT_Height 600, 200 art units become 100 px.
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
					
    	    	
    	// The cast binds to SandT_Height alone, not to the product, so CapHeight can have a
    	// fraction.
    	CapHeight = (int) SandT_Height * 0.1f;
		// The crop is based on SelectT_Width, which is the small-timer width, not SandT_Width.
		SandLeftCrop = (int) SelectT_Width * 0.115f;
		SandWidth = SandT_Width - SandLeftCrop - SandLeftCrop;
		SandUpperTopCrop = (SandT_Height / 1200f) * 200f;
		SandUpperHeight = (SandT_Height / 1200f) * 380f;
		SandLowerTopCrop = (SandT_Height / 1200f) * 727f;
		SandLowerHeight = (SandT_Height / 1200f) * 363f;
		
		SandUpperTop = SandUpperTopCrop + SandT_Top;
		SandLowerTop = SandLowerTopCrop + SandT_Top;
		SandLeft = SandLeftCrop + SandT_Left;
		
		cdbacktopheight = (int) (CountT_Height / 200f * 130f);
		DT_Text_Top = CountT_Top + CountT_Height/12f*(float)6.3;

		RunOverYpos = SandT_Top + ((SandT_Height / 1200f) * 1050f);
		RunOverYpos2 = SandT_Top + ((SandT_Height / 1200f) * 950f);
		OL_size = (CountT_Width / 24f * 2f);
		// The screen area above the counter is split into 18 rows for the overlay.
		OL_pixelsperrow = (float) Math.floor((DISPLAY_Height - CountT_Height) / 18f);			

		// The counter width is split into 24 columns. Days, hrs, min and sec are centred at
		// columns 3, 8, 13 and 18.
		DT_days_Center = CountT_Left + (CountT_Width / 24f * 3f);
		DT_hrs_Center = CountT_Left + (CountT_Width / 24f * 8f);
		DT_min_Center = CountT_Left + (CountT_Width / 24f * 13f);
		DT_sec_Center = CountT_Left + (CountT_Width / 24f * 18f);

		SSandLeftCrop = (int) SmallTimer_Width * 0.115f;
		SSandWidth = SmallTimer_Width - SSandLeftCrop - SSandLeftCrop;
		SSandUpperTopCrop = (SmallTimer_Height / 1200f) * 200f;
		SSandUpperHeight = (SmallTimer_Height / 1200f) * 380f;
		SSandLowerTopCrop = (SmallTimer_Height / 1200f) * 727f;
		SSandLowerHeight = (SmallTimer_Height / 1200f) * 363f;
				
		SSandLeft = SSandLeftCrop + SelectT_Left;

		SmallTimerTextSize = (float) (SmallTimer_Width*1.1f);

    	//Virtual sand
		USandOL_Width = ((SandT_Height / 1200f) * 540f);
		USandOL_Height = ((SandT_Height / 1200f) * 280f);
		USandOL_Left = SandT_Left + ((SandT_Height / 1200f) * 80f);
		USandOL_Top = SandT_Top + ((SandT_Height / 1200f) * 320f);

    	//Buttons
		CenterX = SandT_Left + (SandT_Width * 0.5f);
		CenterY = SandT_Top + (SandT_Height * 0.5f);
		
	        SandButtonRadius = SandT_Width * 0.23f;
	        SandButtonSW = SandButtonRadius * 0.4f;
		ResetButtonCenterY = SandT_Top + (SandT_Height * 0.25f);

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

		// The info button is a square as tall as the title bar, placed at its right edge.
		Info_Left = DISPLAY_Width - Title_Height;
		Info_Top = Title_Top;
		Info_Width = Title_Height;
		Info_Height = Title_Height;

    	
    	//Virtual limits
    	SandStartY = SandUpperTop + SandUpperHeight;
    	SandStartX = CenterX;
    	SandMaxY = SandLowerTop + SandLowerHeight;  
    	// The sand bounds are in 700-wide art units scaled to SandWidth. SandMaxX is 251 units,
    	// and SandDX is a 2-unit step.
    	SandMaxX = SandWidth/ 700 * 251;
    	SandDX = SandWidth/ 700 * 2;

    	//Small Timer sand limits
      SSandStartY = SSandUpperTopCrop + SSandUpperHeight;
    	SSandStartX = SelectT_Left + (SmallTimer_Width * 0.5f);
    	SSandMaxY =  SSandLowerTopCrop + SSandLowerHeight;
    	SsandMaxR = SSandWidth/ 700 * 2; //In virtual coordinates
    }
    
    
    
    /**
     * Must run after init_graphics, since every target size comes from the layout fields.
     * Zero-sized targets would make createScaledBitmap throw. loadingprogress counts up by one for
     * each of the 16 bitmaps.
     */
    private void generateBitmaps() {

    	// Decode unscaled at a fixed target density, then scale to the computed sizes
    	BitmapFactory.Options opt = new BitmapFactory.Options();
    	opt.inScaled = false;
    	opt.inSampleSize = 1;
    	// With inScaled off, this density does not resize the decode; the image keeps its resource
    	// pixels until the explicit scale below.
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

        // This decode uses default options, so it may be density-scaled before the explicit
        // resize.
        Bitmap img_info1 = BitmapFactory.decodeResource(getResources(), R.drawable.info1);
        bm_info1 = Bitmap.createScaledBitmap(img_info1, (int)Info_Width, (int)Info_Height , true);
        loadingprogress++;

      }
    
    
    /**
     * Returns degrees in [0, 360), counter-clockwise from +x. Example: (-1, 1) gives 135.
     */
    public float calcAng(float X, float Y) {
    	// This function returns the angle, in degrees from 0 to 360, of the point (X, Y)
    	// measured from the positive x-axis.
    	
    	float ph; // value of computed angle, in degrees.
    	 
    	if (Y >= 0) {
    	    if (X >= 0) {
    	      // The origin (0,0) falls in this branch and yields 90.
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
    	      // Here both X and Y are negative, so Y/X is positive and the result falls between
    	      // 180 and 270.
    	      ph = (float) (180 + (Math.atan(Y / X) / Math.PI * 180));
    	    }
    	   }

    	return ph;
    }
    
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
    	// Range is 0 to 23; any other value leaves the timer unchanged, with no sound.
    	if(!(hrs<24 & hrs>=0)) return; //Validate hrs.  
    	
    	// A running timer stores its remaining time in StopRemTimes; a stopped one stores its
    	// start value in ResetTimes. The edit applies to whichever one is live.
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
    	// Whole days above 24 h are removed by the modulo, so olhrs stays 0 to 23 even for
    	// multi-day times.
    	int olhrs = (int) (oltime % 86400000 / 3600000f);
    	// Only the hour field moves, so the other fields keep their values. Example: 1:30:00
    	// (5400000 ms) set to 3 hrs gives a delta of 7200000, i.e. 3:30:00. The products are int;
    	// 23 * 3600000 is under 2^31.
    	deltatime = (hrs * 3600000) - (olhrs * 3600000);
 	        	    	
    	if (TStarted[CurrentT]) {	 
    	  // Update the time    	    		
    		StopRemTimes[CurrentT] += deltatime;
    	 }
    	 else {
      	    	 // Update the time        		 
        		ResetTimes[CurrentT] += deltatime;        		       		
        }    	 
    	 
    	 // The tick only plays when the field actually changed and a sound was loaded (id not 0),
    	 // at half volume and rate 2.
    	 if(hrs!=olhrs && sound3!=0 && soundOn){
    		 sp.play(sound3, sound_vol3 * 0.5f, sound_vol3 * 0.5f, 0, 0, 2); 	 
    	 }    	 
    }  
        	
    private void updatemin(int inputmin) {
    	// Changes the "minute" part of the counter to inputmin, leaving the
    	// other data unchanged
    	  	  	
    	int min;  // number of min tentatively entered by user
    	long oltime; // old time 
    	int ms;
    	int sec; // number of seconds in time
    	long deltatime;

    	min = inputmin;   	 
       	// Range is 0 to 59; any other value is ignored.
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

    	// Example: 0:05:20 set to 40 min gives a delta of (40 - 5) * 60000 = 2100000 ms.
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
    
    private void updatesec(int inputsec) {
    	// Changes the "second" part of the counter to inputsec, leaving the
    	// other data unchanged
    	  	  	
    	int sec;  // number of seconds tentatively entered by user

    	long oltime; // old time 
    	int ms; // number of ms in time
    	long deltatime; // How long we need to move the timer

    	sec = inputsec;   	 
       	// Range is 0 to 59; any other value is ignored.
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

    	// The millisecond part is removed before the modulo, so olsec is a whole second count from
    	// 0 to 59.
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
       	// Range is 0 to 83 days. Larger inputs are dropped, not clamped.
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
    	// After ms, seconds and minutes are subtracted, the remainder minus the hour part is an
    	// exact multiple of 86400000, so this division yields whole days.
    	int oldays = (int) ((oltime - (olhrs * 3600000)) / 86400000f);
    	// The L suffix makes this long arithmetic; 83 * 86400000 would overflow int.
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
      	  	
      	// The input is negated so that an elapsed (negative) remaining time can be shown as a
      	// positive overrun. Example: -3723000 ms gives 1:02:03.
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
      	// Set on every call. It stays empty when days is 0, so stale text from an earlier overrun
      	// never remains.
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
    	// Days and milliseconds are left out here. Hours are not zero-padded.
    	Output =  strhrs + ":" + strmin + ":" + strsec ;

    	return Output;    			    		   	    	
    }    
    
    public void getDigitalString(long SR_ms){
    	// This splits a long number (SR_ms) representing the number of milliseconds into
    	// days, hours, min, sec and hundredths, placed into the DT_ strings
  	    	    	    	
    	int ms; // number of ms in time
    	int sec; // number of seconds in time
    	int min; // number of min in time
    	int hrs; // number of hrs in time
    	int days; //# of days in time
    	long Num;
      	
    	// Any negative remaining time shows as all zeros. The overrun is formatted by
    	// getDigitalStringOR instead.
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
    	// Milliseconds are cut to hundredths, so 987 ms shows as "98".
    	DT_ms = String.valueOf((int) Math.floor(ms/ 10f));
    	if(DT_ms.length()<2){
    		DT_ms = "0" + DT_ms;    	    	
    	}
  	
    }
    
    
	public class StopwatchGraphicsSurface extends SurfaceView implements Runnable {
		
		Thread ourThread = null;
		SurfaceHolder ourHolder;
		boolean isRunning = false;

		public StopwatchGraphicsSurface(Context context) {
			super(context);
			
	     	ourHolder = getHolder();				
			
		}
		/**
		 * This blocks the caller until the drawing thread sees isRunning false and returns. It
		 * assumes resume() has already created ourThread. An interrupt is only logged; the loop
		 * exits either way.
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
		
		public void resume() {
			isRunning = true;
			// A new Thread is made each time because a finished Thread cannot be restarted.
			ourThread = new Thread(this);
			ourThread.start();			
		}
		
	} 

}
