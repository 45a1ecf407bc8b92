/*
 * Receives incoming GCM broadcasts and passes each one to GcmIntentService as queued work.
 */
package com.telvivel.welvirix.app.services.remote_notifications.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GcmBroadcastReceiver extends BroadcastReceiver {

    private final static Logger LOG = LoggerFactory.getLogger(GcmBroadcastReceiver.class);


    @Override
    public void onReceive(Context context, Intent intent) {
        LOG.debug("onReceive");

        // Points the same intent at GcmIntentService in this package so enqueueWork dispatches it
        // there, then reports success for an ordered broadcast.
        ComponentName comp = new ComponentName(context.getPackageName(),
                GcmIntentService.class.getName());
        GcmIntentService.enqueueWork(context, GcmIntentService.class, (intent.setComponent(comp)));

        setResultCode(Activity.RESULT_OK);
    }
}
