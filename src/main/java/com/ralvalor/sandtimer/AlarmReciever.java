/*
 * Schedules and receives the alarms for the timers. setAlarm registers a wake-up broadcast back to
 * this receiver. It tags the intent with one extra "EggN" for timer N (0–7) and uses id as the
 * PendingIntent request code. cancelAlarm rebuilds a PendingIntent with the same id to cancel that
 * alarm. When the alarm fires, onReceive builds a new intent for ShowAlarm with the same key, so
 * the timer number travels only as the name of the extra.
 */
package com.ralvalor.sandtimer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent!=null) {
			
			

				// Keys are tested in order from Egg0 to Egg7, and only the first one present is
				// forwarded; a null intent, or one with none of these keys, starts nothing.
				if (intent.hasExtra("Egg0")) {
					Intent i = new Intent(context, ShowAlarm.class);
					i.putExtra("Egg0", 0);
					// A receiver's context is not an Activity, so NEW_TASK is needed to start one;
					// MULTIPLE_TASK lets each finished timer open its own alarm screen.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					context.startActivity(i);
				}
				else
					if (intent.hasExtra("Egg1")) {
						Intent i = new Intent(context, ShowAlarm.class);
						i.putExtra("Egg1", 1);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						context.startActivity(i);
					}	
					else
						if (intent.hasExtra("Egg2")) {
							Intent i = new Intent(context, ShowAlarm.class);
							i.putExtra("Egg2", 2);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
							context.startActivity(i);
						}	
						else
							if (intent.hasExtra("Egg3")) {
								Intent i = new Intent(context, ShowAlarm.class);
								i.putExtra("Egg3", 3);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(i);
							}	
							else
								if (intent.hasExtra("Egg4")) {
									Intent i = new Intent(context, ShowAlarm.class);
									i.putExtra("Egg4", 4);
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
									context.startActivity(i);
								}	
								else
									if (intent.hasExtra("Egg5")) {
										Intent i = new Intent(context, ShowAlarm.class);
										i.putExtra("Egg5", 5);
										i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
										context.startActivity(i);
									}		
									else
										if (intent.hasExtra("Egg6")) {
											Intent i = new Intent(context, ShowAlarm.class);
											i.putExtra("Egg6", 6);
											i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
											context.startActivity(i);
										}	
										else
											if (intent.hasExtra("Egg7")) {
												Intent i = new Intent(context, ShowAlarm.class);
												i.putExtra("Egg7", 7);
												i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
												context.startActivity(i);
											}
			}
		}
	
						

	
	/**
	 * Egg is the timer index 0–7 and chooses the extra key; any other value adds no extra, so the
	 * alarm still fires but onReceive opens nothing. timeRem is in milliseconds from now, so 90000
	 * fires 90 s later.
	 */
	public void setAlarm(Context context, int Egg, long timeRem, int id) {
		
		AlarmManager aManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Intent i = new Intent(context, AlarmReciever.class);		
		

		if (Egg == 0) {
			i.putExtra("Egg0", Egg);
		}
		if (Egg == 1) {
			i.putExtra("Egg1", Egg);
		}
		if (Egg == 2) {
			i.putExtra("Egg2", Egg);
		}
		if (Egg == 3) {
			i.putExtra("Egg3", Egg);
		}
		if (Egg == 4) {
			i.putExtra("Egg4", Egg);
		}
		if (Egg == 5) {
			i.putExtra("Egg5", Egg);
		}
		if (Egg == 6) {
			i.putExtra("Egg6", Egg);
		}
		if (Egg == 7) {
			i.putExtra("Egg7", Egg);
		}
		

		
		// Intent equality ignores extras, so the request code id is what tells the PendingIntents
		// of two timers apart.
		PendingIntent pi = PendingIntent.getBroadcast(context, id, i, 0);
		// RTC_WAKEUP measures wall-clock time and wakes the device, so the trigger time is the
		// current time plus timeRem.
		aManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeRem, pi);

	}

	    
	/**
	 * Cancels by rebuilding a matching PendingIntent; intent equality ignores extras, so only the
	 * id has to match the one given to setAlarm. FLAG_NO_CREATE only looks it up: one created here
	 * without the extra would be handed back to setAlarm later, and its alarm would open nothing.
	 */
	public void cancelAlarm(Context context, int id) {
	    	Intent intent = new Intent(context, AlarmReciever.class);
	      	PendingIntent pi2 = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_NO_CREATE);
	        AlarmManager aManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);      
	        if (pi2 != null) {
	      	  aManager.cancel(pi2);
	      }
	 }

	
}
