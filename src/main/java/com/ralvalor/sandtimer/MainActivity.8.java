package com.ralvalor.sandtimer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.hardware.SensorEventListener;
import android.media.SoundPool;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import java.util.Random;

public class MainActivity extends Activity implements View.OnTouchListener, SensorEventListener {

	//
	// CURRENTLY AVAILABLE SOUND CONTROL STREAMS 
	//
	int soundBeep = 0;

	float DISPLAY_Width;
	float DISPLAY_Height;
	
	boolean	  UseAccelerometer = false;
	
	long	  ContinuePressTime;
	long	  InfoPressTime;
	long	  PausePressTime;
	long	  ResetPressTime;
	long	  SettingsPressTime;
	long	  StartPressTime;

	long	  TimesUpStartTime;

	float PauseTouchX;
	float PauseTouchY;
	
	Random    Ran;
	
	//
	//            GRAPHICS CONSTANTS
	//
	
	Boolean 	COLOUREDSAND = true;
		
	Bitmap 		bm_base;
	Bitmap 		bm_sand;
	Bitmap 		bm_usand;
	Bitmap 		bm_usandoverlay;
	Bitmap 		bm_lsand;
	Bitmap 		bm_uppercap;
	Bitmap 		bm_lowercap;
	Bitmap 		bm_small_base;
	Bitmap 		bm_small_sand;
	Bitmap 		bm_small_caps;
	Bitmap 		bm_reset;
	Bitmap 		bm_start;
	Bitmap 		bm_continue;
	Bitmap 		bm_pause;
	Bitmap 		bm_options;
	Bitmap 		bm_timesup;
	Bitmap 		bm_cdbacktop; 
	Bitmap 		bm_info1;
	
	float UpperSandFraction;
	float LowerSandFraction;
	float SandFractionRem;
	float  SandMaxY;
	float  SandMaxX;
	float  SandT_Height;
	float  SmallTimer_Height;
	float  SmallTimer_Width;
	float  SandWidth;
	float  SsandMaxR;
	float  SandLowerHeight;
	float  SandUpperHeight;
	float  SandLowerTop;
	float  SandUpperTop;
	float  SandLeft;
	float  SandLeftCrop;
	float  SandUpperTopCrop;
	float  SandLowerTopCrop;
	float  SandDX;
	float  SandStartX;
	float  SandStartY;
	float  SandStopY;
	float  SandButtonRadius;
	float  SandT_Left;
	float  SandT_Top;
	
	float CenterX;
	float CenterY;

	float SmallTimerTextLeft;
	
	float Reset_Left;
	float Reset_Top;
	
	float Start_Left;
	float Start_Top;
	
	float Continue_Left;
	float Continue_Top;
	
	float TimesUp_Left;
	float TimesUp_Top;
	
	float CountT_Left;
	float CountT_Top;
	float CountT_Width;
	float CountT_Height;
	
	float SSandWidth;
	float SSandLeft;
	float SSandLeftCrop;
	float SSandUpperTopCrop;
	float SSandLowerTopCrop;
	float SSandMaxY;
	float SSandLowerHeight;
	float SSandUpperHeight;
	float SSandStartX;
	float SSandStartY;
	float SSandP_vel;
	float SSandStopY;
	
	
	
	float CapHeight;
	
	float DT_days_Text_Left;
	float DT_days_Center;
	float DT_hrs_Text_Left;
	float DT_hrs_Center;
	float DT_min_Text_Left;
	float DT_min_Center;	
	float DT_sec_Text_Left;
	float DT_sec_Center;
	float DT_ms_Text_Left;
	float DT_chrwidth;
	float DT_Text_Top;
	
	String DT_days;
	String DT_hrs;
	String DT_min;
	String DT_sec;
	String DT_ms;

	float RunOverYpos;  	// Running Overtime Text Postion
	float RunOverYpos2;		// running overtime Days seperate Position
	
	boolean Graphicsloaded;
	int  	loadingprogress;
	int		maxloadingprogress;
	
	float OL_pixelsperrow;
	float USandOL_Top;
	float USandOL_Left;
	
	float Title_Height;
	float Info_Left;
	float Info_Top;
	
	Paint p_background;
	Paint p_Button;
	Paint p_digtext;
	Paint p_digtextsmall;
	Paint p_digtextsmallwhite;
	Paint p_SSandP;
	Paint p_settings_hl;
	Paint p_SmallTimerText;
	Paint p_SmallTimerTextb;
	Paint p_OLbackground;
	
	
    long lasttime;
    long currenttime;
    long sttime;
    long laststtime;
    
	
	ColorMatrixColorFilter colorFilterRed;
	ColorMatrixColorFilter colorFilterYellow;
	ColorMatrixColorFilter colorFilterGreen;
	ColorMatrixColorFilter colorFilterBlue;
	ColorMatrixColorFilter colorFilterGold;
	ColorMatrixColorFilter colorFilterPurple;
	ColorMatrixColorFilter colorFilterGrey;
	ColorMatrixColorFilter colorFilterTurquoise;
	
	Canvas canvas;
	Handler myHandler;

	//
	//           SANDTIMER CONSTANTS
	//

	int AlarmLength = 10000;
	
	boolean CountDownBeep = true;

	long AlarmStartTime0;
	long AlarmStartTime1;
	long AlarmStartTime2;
	long AlarmStartTime3;
	long AlarmStartTime4;
	long AlarmStartTime5;
	long AlarmStartTime6;
	long AlarmStartTime7;
	boolean[][] CountDownBeeped;
	
	Boolean	AlarmSounding0;
	Boolean	AlarmSounding1;
	Boolean	AlarmSounding2;
	Boolean	AlarmSounding3;
	Boolean	AlarmSounding4;
	Boolean	AlarmSounding5;
	Boolean	AlarmSounding6;
	Boolean	AlarmSounding7;
	
	//
	// GENERAL CONSTANTS & VARIABLES USED BY ALL TIMERS
	//	
	
	boolean	soundOn;
	float	soundBeep_vol;
	SoundPool sp ;

	// x positions of the main timer's sand particles
	float[] SandP_X;

	
	//
	//           T I M E R   F U N C T I O N S
	//
	
    public class StopwatchGraphicsSurface extends SurfaceView implements Runnable
 {

		@Override
		public void run() 
    	{
    		
    		Paint tp;
    		
    		while (isRunning)
    		{
    			if (ourHolder.getSurface().isValid())
    			{

    				currenttime = System.currentTimeMillis();

        			// FIRST TIME PAUSE TO AVOID 100% CPU USAGE
    				if (lasttime - currenttime < 15)
    				{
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

        				// lockCanvas can return null while the surface is changing. The frame is
        				// then skipped without posting.
        				canvas = ourHolder.lockCanvas();
        				
        				if (canvas != null)
        				{
        					canvas.drawRGB(0, 0, 0);
        					// This draws an arc of one segment per degree, in proportion to how
        					// much has loaded. It is capped at a full circle. Once more than a
        					// third has loaded, the older segments are drawn brighter.
        					float dang = 360*(float)loadingprogress/(float)maxloadingprogress;
        					if (dang > 360) dang = 360;
        					for (float i=0;i<dang;i=i+(float)(1.0))
        					{
        						int alpha = (int)(50 + 150*i/360);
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
    					
    					
    					// Nothing else is drawn until the graphics are loaded, because every later
    					// step uses the bitmaps.
    					continue;
    				}
    				
    				
    				canvas = ourHolder.lockCanvas();
    				if (canvas != null)
    				{
    					canvas.drawRGB(0, 0, 0);
        				tp = new Paint();
        				
    					float deltatime = currenttime - lasttime;
    					
    					float M_top = (float)(DISPLAY_Height/17);
    					float M_left = 0;
    					float M_tspread = (float) (2.0);
    					
    					//
    					// Options  Button
    					//
    					if (SettingsPressed)
    					{
    						canvas.drawBitmap(bm_options, 0 ,0, p_settings_hl);
    						// The settings highlight stays on for 400 ms after the press.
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
    					
    					// The eight small timers are stacked one M_spacing apart, starting at one
    					// seventeenth of the display height. Timer i always uses the same colour
    					// filter, and the large display uses the same mapping.
    					for (int i = 0; i <8; i++)
    					{
							int SPTop = (int)M_top;
							
							if (i == 0) tp.setColorFilter(colorFilterGold);
							if (i == 1) tp.setColorFilter(colorFilterGrey);
    						if (i == 2) tp.setColorFilter(colorFilterPurple);
    						if (i == 3) tp.setColorFilter(colorFilterTurquoise);
    						if (i == 4) tp.setColorFilter(colorFilterRed);
    						if (i == 5) tp.setColorFilter(colorFilterYellow);
    						if (i == 6) tp.setColorFilter(colorFilterGreen);
    						if (i == 7) tp.setColorFilter(colorFilterBlue);
    																	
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
									// Running time counts down from the remaining time that was
									// stored at the last start or continue. Paused timers show
									// that stored value unchanged, and timers that were never
									// started show their full set duration.
									sttime = StopRemTimes[i] - (currenttime - StartTimes[i]);
								}
							}
							else
							{
								sttime = ResetTimes[i];
							}
							
    						if (sttime < 0)
    						{
    							if (tua[i] == false)
    							{
    								tua[i] = true;
	    							
    								// This is an edge trigger on going negative. tua[i] latches so
    								// the alarm is requested only once per expiry. The -5000 limit
    								// skips the alarm for a timer that was already more than 5 s
    								// overdue when first seen, for example when the app resumes
    								// later.
    								if (sttime > -5000)
	    							{
			    						if (i == 0)
			    						{
			    							AlarmStartTime0 = System.currentTimeMillis();
			    							// The AlarmSounding flag stops a second runnable from
			    							// being posted while one is already running. The start
			    							// time is still refreshed each time.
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
    								// This gives a triangle wave with a 1 s period. Alpha ramps
    								// from 0 to 250 over 500 ms and then back down toward 0, so
    								// expired small timers pulse. The current timer is skipped
    								// because it shows its own times-up image.
    								float alp = 0.5f*(float)(sttime % 1000);
    								if (alp < 250)
    								{
    									p_background.setAlpha((int)(alp));
    								}
    								else
    								{
    									p_background.setAlpha((int)(252-(alp-250)));    									
    								}
    							}
    							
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
    							tua[i] = false;
    						}


    						// small timer displays
    						canvas.drawBitmap(bm_small_base, M_left, SPTop, null);
    						// The fraction is clamped to 0..1 so overtime (negative) and any
    						// remaining time above ResetTimes cannot over- or under-fill the
    						// bulbs.
    						SandFractionRem = (float) sttime / (float) ResetTimes[i];
    						if (SandFractionRem < 0 ) SandFractionRem = 0;
    						if (SandFractionRem > 1.0 ) SandFractionRem = 1;
    						
    						//
    						// Calculate Lower Sand Fraction
    						//
    						getLSandFrac();
    						getUSandFrac();
    						
  							// The float values are truncated to whole pixels because createBitmap
  							// needs integer sizes. The zero checks that follow avoid creating a
  							// bitmap with no height.
  							float dy =(int) ((float)SSandUpperHeight*UpperSandFraction);
  							float lydy =(int) ((float)SSandLowerHeight*LowerSandFraction);  							
    						
    						if (dy > 0)
    						{
    							// The upper crop is taken from the bottom of the sand region, so
    							// the visible upper sand shrinks downward toward the neck.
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
    							bm_lsand = Bitmap.createBitmap(bm_small_sand, (int) SSandLeftCrop  ,(int) SSandLowerTopCrop, (int) SSandWidth, (int) lydy, null, false);
    							canvas.drawBitmap(bm_lsand, SSandLeft, SSandLowerTopCrop + SSandLowerHeight - lydy + SPTop, tp);

    							if (COLOUREDSAND)
    							{
    								canvas.drawBitmap(bm_lsand, SSandLeft, SSandLowerTopCrop + SSandLowerHeight - lydy + SPTop, tp);
    							}
    							else
    							{
    								canvas.drawBitmap(bm_lsand, SSandLeft, SSandLowerTopCrop + SSandLowerHeight - lydy + SPTop, null);
    							}
    						}
    						
   							canvas.drawBitmap(bm_small_caps, M_left ,(float)(SPTop), tp);
   							// drawing simple sand streams for small timers
    						
   							SSandStopY = SSandMaxY -(SSandLowerHeight*(LowerSandFraction - (float) 0.015));
   							float tsr = 0.001f;
   							SSandP_vel = tsr*(float) SmallTimer_Height;   							
   							
    						// s timer sand particle update
   							for (int ii=0; ii<5;ii++)
    						{
    							// Small particles fall at a constant speed of 0.1% of the small
    							// timer height per ms. They are freed once they pass the stop
    							// line.
    							if (SSandP_InUse[i][ii])
    							{
    								SSandP_Y[i][ii] = SSandP_Y[i][ii] + SSandP_vel*deltatime;
    								
    								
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
	   							// At low rates, a particle is emitted with a probability equal to
	   							// the expected count. For example, 0.007 per ms over a 16 ms frame
	   							// gives 0.112, so about 11% of frames spawn one particle. At
	   							// higher rates the fraction is dropped.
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
	    							// The particle slots form a ring of 5 per small timer. A new
	    							// particle overwrites the oldest slot when all of them are in
	    							// use. The index is shared by all eight small timers.
	    							SSandP_X[i][SSandParticleIndex] = SSandStartX;
	    							SSandP_Y[i][SSandParticleIndex] = SPTop + SSandStartY;
	    							// Ran.nextInt(10) gives 0..9, so the radius ranges from 1 to 1
	    							// + 0.9·SsandMaxR. The drawing step below still uses a fixed
	    							// 1.5 px radius.
	    							SSandP_Rad[i][SSandParticleIndex] = 1 + Ran.nextInt(10) * 0.1f * SsandMaxR;	
	    							SSandP_InUse[i][SSandParticleIndex] = true;
	    							SSandParticleIndex++;
	    							if (SSandParticleIndex >= 5)
	    							{
	    								SSandParticleIndex = 0;
	    							}
	    						}	
    						}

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
   							
   							
    						for (int ii=0; ii<5;ii++)
    						{
	   							 if (SSandP_InUse[i][ii])
	    						 {
	   								canvas.drawCircle( SSandP_X[i][ii], SSandP_Y[i][ii], 1.5f, p_SSandP);
	    						 }
    						}

   							// show the last seconds of the countdown
   							if ((sttime > 0) && (sttime < 6000))
   							{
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
       								// The whole seconds left (0..5) index CountDownBeeped, so each
       								// second beeps only once. The range check against 6000 above
       								// keeps j within the array.
       								int j =(int) Math.floor(sttime/1000.0f);
       								if (j < 0) j = 0;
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
       								// No beep sounds while the current timer is upside down under
       								// accelerometer control, because the time is then running
       								// backwards.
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
						
						
						if (sttime < 0) 
						{
							TimesUp = true;
							
							// laststtime holds the previous frame's value, so this fires only on
							// the frame where the time crosses zero. It starts the fade-in of the
							// times-up image once and locks reset until the fade ends.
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

						laststtime = sttime;
						// AUTO RESET ON ACCELEROTMER TRIAGGER
						
						if (UseAccelerometer && TStarted[CurrentT] && AccelerometerFound && Upsidedown)
        				{
							if (sttime < 0)
							{
								StopRemTimes[CurrentT] = ResetTimes[CurrentT];
								// If the alarm had already passed, this restores the full
								// remaining time. Setting StartTimes one full duration back makes
								// the running formula give 0, so the refill starts from an empty
								// upper bulb.
								StartTimes[CurrentT] = (long) currenttime - (long) ResetTimes[CurrentT];
								CanReset = true;
								
							}
							
							// While the timer is upside down, time is wound back at real speed
							// plus a share of the full duration. A full timer refills in about 5
							// s. For example, with a 60000 ms timer and a 20 ms frame, dtime is
							// 240 ms and the refill adds 260 ms.
							long dtime = (long) (((float)(currenttime-lasttime)/5000.0f)*ResetTimes[CurrentT]);
							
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
								StartTimes[CurrentT] = StartTimes[CurrentT]	+ (currenttime-lasttime)+dtime;
								
								// StartTimes must not move past now. Otherwise the remaining time
								// would exceed ResetTimes and the sand fraction would go above
								// full.
								if (StartTimes[CurrentT] > currenttime)
								{
									StartTimes[CurrentT] = currenttime;
									sttime = ResetTimes[CurrentT];
									// This keeps laststtime positive, so the next pass through the
									// times-up check cannot see a fall from positive to negative
									// that was only caused by refilling.
									laststtime = sttime; // prevent alarm going off
								}
								
							}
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
	    					
	    					// This re-arms each countdown beep once the refill has pushed the time
	    					// back above that second. Without it, the beeps would not sound again
	    					// on the next run down.
	    					if (sttime > 1000) CountDownBeeped[CurrentT][0] = false;
	    					if (sttime > 2000) CountDownBeeped[CurrentT][1] = false;
	    					if (sttime > 3000) CountDownBeeped[CurrentT][2] = false;
	    					if (sttime > 4000) CountDownBeeped[CurrentT][3] = false;
	    					if (sttime > 5000) CountDownBeeped[CurrentT][4] = false;
	    					if (sttime > 6000) CountDownBeeped[CurrentT][5] = false;

        				}
						
    					SandFractionRem = (float) sttime / (float) ResetTimes[CurrentT];
    					if (SandFractionRem < 0 ) SandFractionRem = 0;
						if (SandFractionRem > 1.0 ) SandFractionRem = 1;
						
						//
						// Calculate Lower Sand Fraction
						//
						getLSandFrac();
						getUSandFrac();
						
						float dy = (int) ((float)SandUpperHeight*UpperSandFraction);
						float dy1 = (int) ((float)SandLowerHeight*LowerSandFraction);
						
						canvas.drawBitmap(bm_base, SandT_Left,SandT_Top, null);
						
						
						if (dy > 0)
						{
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
						
						SandStopY = SandMaxY -(SandLowerHeight*(LowerSandFraction - (float)0.015));
						
						
						//
						// SAND STREAM ANIMATION
						//
    					long ltime = (currenttime - lasttime);
						
						float tg = (float) SandT_Height/2.4e7f;
						SandParticleGrav = (float) (tg);
						
						// For timers under 30 min, gravity is scaled up so short timers show a
						// faster stream. Durations under 5 min are treated as 5 min, which caps
						// the boost at 6×.
						if (ResetTimes[CurrentT] < 1800000)
						{
							float dv = ResetTimes[CurrentT];
							if (dv < 300000) dv = 300000;
							SandParticleGrav = SandParticleGrav*(1800000.0f/dv);
							// During the first 2% of a short timer, gravity ramps up from zero, so
							// the stream appears to start gently. For example, at a fraction of
							// 0.99 the factor is 10.
							if ((SandFractionRem > 0.98f) && (dv == 300000)) SandParticleGrav = SandParticleGrav*((SandFractionRem - 0.98f)*1000);
						}
						
						// The emission rate falls with duration and is clamped to 0.008..0.1 per
						// ms. For example, a 60 s timer gives 3, which is capped to 0.1, and a 1 h
						// timer gives 0.05.
						SandParticlesPerMS = 180000f/(ResetTimes[CurrentT]);
						if (SandParticlesPerMS > 0.1f) SandParticlesPerMS = 0.1f;
						if (SandParticlesPerMS < 0.008f) SandParticlesPerMS = 0.008f;
						
						//UPDATE STOPPED PARTICLES
						for (int i = 0; i<500; i++)
						{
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
						for (int i = 0; i<500; i++)
						{
							if ((SandP_InUse[i]) && (SandP_Landed[i]))
							{
								// Landed particles slide at a fifth of their fall speed, spreading
								// sideways by the cosine of their spawn angle.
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
										// A particle stops once it has slid further than its own
										// random slip distance from the sand surface. It then only
										// fades.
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
						for (int i = 0; i<500; i++)
						{
							if (SandP_InUse[i])
							{
								if ((SandP_Landed[i] == false) && (SandP_Stopped[i] == false))
								{							
									SandP_Vel[i] = SandP_Vel[i] + SandParticleGrav*ltime;
									if (UseAccelerometer && TStarted[CurrentT] && AccelerometerFound)
									{
										if (Upsidedown)
										{
											// Upside down, the net acceleration becomes -9×
											// gravity, so falling particles reverse. Particles
											// that rise above SandStartY are freed below.
											SandP_Vel[i] = SandP_Vel[i] -10*SandParticleGrav*ltime; 	
										}
									}
									SandP_Y[i] = SandP_Y[i] + SandP_Vel[i]*ltime;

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
								// The angle is drawn in tenths of a degree over 0..359.9. Its
								// cosine sets both the start offset across the neck and the later
								// slide direction.
								SandP_Angle[SandParticleIndex] = Ran.nextInt(3600)/10.0f;
								SandP_X[SandParticleIndex] = (float) (SandStartX+Math.cos((SandP_Angle[SandParticleIndex]/180*Math.PI))*SandDX);
								float rn = Ran.nextInt(100);
								SandP_Vel[SandParticleIndex] = (float) (SandParticleGrav*(300.0f + rn));
								SandP_SlipY[SandParticleIndex] = SandMaxX*0.55f*(Ran.nextInt(90) + 10)/(float) (100.0);
								// The start height is offset by 0..4 times the velocity, so
								// particles that spawn in the same frame do not stack on one
								// point.
								SandP_Y[SandParticleIndex] = SandStartY + SandP_Vel[SandParticleIndex]*Ran.nextInt(5);
								SandP_Rad[SandParticleIndex] = 1 + Ran.nextInt(100)*0.01f * SandDX;								
								SandP_InUse[SandParticleIndex] = true;
								
								SandP_Landed[SandParticleIndex] = false;
								SandP_Stopped[SandParticleIndex] = false;
								
								// The brightness factor is 0.71..1.0, and jitter is added per
								// channel. This gives slight colour variation around a sand tone
								// that stays within 0..255.
								float mf = (float) 1.0f-Ran.nextInt(30)/100.0f;
								SandP_R[SandParticleIndex] =(int)(230.0f*mf + Ran.nextInt(10));
								SandP_G[SandParticleIndex] =(int)(180.0f*mf + Ran.nextInt(5));
								SandP_B[SandParticleIndex] =(int)(50.0f*mf + Ran.nextInt(10));
								SandP_Alpha[SandParticleIndex] = 255;

								SandParticleIndex++;
		    					// The main particle pool is a ring of 500 slots. When the pool is
		    					// full, the oldest particle is overwritten.
		    					if (SandParticleIndex >= 500)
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
						
						for (int i = 0; i<500; i++)
						{
							if (SandP_InUse[i])
							 {
								p_SandP.setColor(Color.argb((int)SandP_Alpha[i], (int)SandP_R[i], (int)SandP_G[i], (int)SandP_B[i]));
								canvas.drawCircle(SandP_X[i], SandP_Y[i], SandP_Rad[i], p_SandP );
							 }
						}
						
						// The caps are drawn after the particles, so particles that drift past the
						// glass edge are hidden beneath them.
						canvas.drawBitmap(bm_uppercap,SandT_Left,SandT_Top, tp);
						canvas.drawBitmap(bm_lowercap,SandT_Left,SandT_Top + (float)SandT_Height - CapHeight, tp);
						
						// recolour the button ring with the timer colour
						if (CurrentT == 0) p_Button.setColorFilter(colorFilterGold);
						if (CurrentT == 1) p_Button.setColorFilter(colorFilterGrey);
						if (CurrentT == 2) p_Button.setColorFilter(colorFilterPurple);
						if (CurrentT == 3) p_Button.setColorFilter(colorFilterTurquoise);
						if (CurrentT == 4) p_Button.setColorFilter(colorFilterRed);
						if (CurrentT == 5) p_Button.setColorFilter(colorFilterYellow);
						if (CurrentT == 6) p_Button.setColorFilter(colorFilterGreen);
						if (CurrentT == 7) p_Button.setColorFilter(colorFilterBlue);
					
						p_Button.setAlpha(120);
						
						// Draw Start Button
						if ((TStarted[CurrentT] == false) && (!ResetPressed) && (!OLhrs_Open) && (!OLmin_Open) && (!OLsec_Open) && (!OLdys_Open))
						{
							StartPressed = false;
							p_Button.setStrokeWidth((int)(SandButtonRadius*0.4f));
							canvas.drawCircle(CenterX, CenterY, SandButtonRadius, p_Button);
							canvas.drawBitmap(bm_start, Start_Left, Start_Top, tp);
						}
						
						
						// Button press animations
						long currenttime2 = System.currentTimeMillis();
						
						if (StartPressed)
						{
							float pc = (float)(currenttime2-StartPressTime)/400.0f;
							
							if (pc > 1.0f)
							{
								StartPressed = false;
							}
							else
							{
								// A press fades from 255 down to 1 over 400 ms while the ring
								// grows by 5%. The flag clears once pc passes 1.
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
							if (PausePressed)
							{
								// The pause animation runs for 350 ms. The pause icon fades in
								// over the first quarter and out over the rest. From 75% onward,
								// the ring and continue icon fade in, reaching alpha 120 at the
								// end to match the idle button alpha.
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
										// At pc = 0.75 this gives 5, and at pc = 1 it gives 120,
										// so the alpha stays within 0..255.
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
								// Reset becomes allowed once the pause animation has finished.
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

							// The times-up image fades in over 1 s. Reset is allowed only after
							// the fade, which stops the touch that ended the timer from also
							// resetting it.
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
						
						// After the times-up fade, tp alpha is left at the value set there.
						// Otherwise it is restored to full for the digit panel.
						if (TimesUp == false) tp.setAlpha(255);
						
						//
						//  DRAW COUNTDOWN TIMERS
						//						
						
						float totaldays = (float) sttime/(float) 86400000f;
						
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
						
						xs = DT_days_Text_Left;
						// Single-digit days and hours are shifted right by one character width so
						// the digits stay right-aligned under their labels.
						if (DT_days.length() < 2)
							xs = (float) (xs + DT_chrwidth);
						canvas.drawText(DT_days, xs, DT_Text_Top, p_digtext);
						
						xs = DT_hrs_Text_Left;
						if (DT_hrs.length() < 2)
							xs = (float) (xs + DT_chrwidth);
						canvas.drawText(DT_hrs, xs, DT_Text_Top, p_digtext);
						
						canvas.drawText(DT_min, DT_min_Text_Left, DT_Text_Top, p_digtext);
						canvas.drawText(DT_sec, DT_sec_Text_Left, DT_Text_Top, p_digtext);
						canvas.drawText(DT_ms, DT_ms_Text_Left, DT_Text_Top, p_digtextsmall);
						
						
  						tw = p_digtextsmall.measureText(TimerNames[CurrentT]);
						canvas.drawText(TimerNames[CurrentT], CenterX - 0.5f*tw, Title_Height*0.7f, p_digtextsmall);
  						
  						if (InfoPressed)
  						{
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
  							// The overlays open and close at 0.2 percent per ms and are clamped to
  							// 0..100. A full slide takes 500 ms.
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
  							OLsec_PC = OLsec_PC + (float)0.2f*deltatime;
  							if (OLsec_PC > 100) OLsec_PC = 100;
  						}
  						else
  						{
  							if (OLsec_PC > 0)
  							{
  								OLsec_PC = OLsec_PC - (float)0.2f*deltatime;
  	  							if (OLsec_PC < 0) OLsec_PC = 0;
  	  						}
  						}
  						
  						
  						// split the set time into fields to highlight in the overlays
						long oltime;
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
						
						// The time is split into ms, sec, min, hrs and days by taking remainders
						// of each unit. For example, 90061001 ms gives 1 day, 1 h, 1 min, 1 s, 1
						// ms. Running timers use the stored remaining time rather than the live
						// time, so the highlight stays steady.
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
  						if (OLdys_PC > 0)
  						{
  							// The days overlay has 15 rows: a title row and 14 rows of six
  							// numbers. This gives day values 0..83. The height grows with
  							// OLdys_PC.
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
  							// Rows are drawn from the top of the overlay downward. The +2 lets a
  							// nearly full last row still show while the overlay animates open.
  							while (OLi - OL_pixelsperrow + 2 > 0)
  							{
    							canvas.drawLine(CountT_Left, CountT_Top-OLi, CountT_Left+CountT_Width, CountT_Top - OLi, p_digtextsmall);    							
    							
    							for (int i =1; i <7; i++)
    							{
    								String s = String.valueOf(tnum);
    								tx = p_digtextsmall.measureText(s);
  									tx = (float) (0.5*tx);    						
    								canvas.drawText(s, CountT_Left + i*mf -tx, CountT_Top - OLi + mc, p_digtextsmall);
    								
  			  						// The matching value is drawn a second time in the white
  			  						// paint, so the current setting stands out.
  			  						if (tnum == ldys)
  			  						{
    									canvas.drawText(s, CountT_Left + i*mf -tx, CountT_Top - OLi + mc, p_digtextsmallwhite);    									
  			  						}
    								tnum++;
    							}    							
    							
    							OLi = OLi - OL_pixelsperrow;
  							}  							
  						}
  						
  						if (OLhrs_PC > 0)
  						{
     							// The hours overlay has 5 rows: a title row and 4 rows of six
     							// numbers, giving values 0..23.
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
  						
  						if (OLmin_PC > 0)
  						{
     							// The minutes and seconds overlays have 11 rows: a title row and
     							// 10 rows of six numbers, giving values 0..59.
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
  						
  						
    					// lasttime is updated only after a frame is drawn, so the next frame's
    					// delta covers the full gap. This includes frames whose canvas could not
    					// be locked.
    					lasttime = currenttime;					
    					ourHolder.unlockCanvasAndPost(canvas);
    				}
    			} 
    		}
    		
    	}

		private void getLSandFrac() {
			
			// The lower bulb holds whatever has left the upper bulb, so its fill is the complement
			// of the remaining fraction.
			float sfl = 1 - SandFractionRem;
			
			int i = 0;
			float lvol = 0;
			
			float vol = lowerSandVolF[0];
			float i2 = 0;
			
			// This walks the lower bulb's slice volumes, bottom up, until the running sum covers
			// the fallen fraction. The result is the height index of the sand surface, so a narrow
			// slice makes the level rise quickly. The loop stops at index 49, so the table holds
			// 50 slices.
			while ((sfl > vol) && (i < 49))
			{
				i++;
				lvol = vol;
				vol = vol + lowerSandVolF[i];
			}
			
			if (i>49) i = 49;
			// The fractional part interpolates linearly inside slice i, so the level moves
			// smoothly rather than jumping a slice at a time. For example, with lvol 0.30, vol
			// 0.34 and sfl 0.32, i2 is i + 0.5.
			i2 = i + (sfl - lvol)/(vol - lvol);
			
			// Dividing by 50 turns the slice index into a 0..1 height fraction. Clamping covers
			// sfl values that fall outside the summed volumes.
			LowerSandFraction = i2/50.0f;
			if (LowerSandFraction < 0 ) LowerSandFraction = 0;
			if (LowerSandFraction > 1.0 ) LowerSandFraction = 1;

		}
		
		
		private void getUSandFrac() {
			
			int i = 0;
			float lvol = 0;
			
			float vol = UpperSandVolF[0];
			float i2 = 0;
			
			// This does the same walk as the lower bulb, but it uses the remaining fraction and
			// the upper bulb's volume table. The result is the height of the remaining sand in the
			// upper bulb.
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
