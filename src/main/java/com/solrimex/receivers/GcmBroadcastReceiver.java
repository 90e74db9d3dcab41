package com.solrimex.receivers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.solrimex.services.GcmNotificationService;

/**
 * Receives GCM messages and hands them to GcmNotificationService under a wake lock, which the
 * service must release with completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Explicitly specify that GcmNotificationService will handle the intent. 
        ComponentName comp = new ComponentName(context.getPackageName(), 
                GcmNotificationService.class.getName()); 
        
        // Start the service, keeping the device awake while it is launching. 
        startWakefulService(context, (intent.setComponent(comp))); 
        setResultCode(Activity.RESULT_OK);
	}
}
