/*
 * Relays system time-zone change broadcasts to one static signal that carries no payload. As in
 * the network receiver, register and unregister are guarded by a per-instance flag, so repeated
 * calls do no harm.
 */
package com.telvivel.welvirix.app.services.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import reactive.bindings.event.Signal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeZoneChangeReceiver extends BroadcastReceiver {

    private static final Logger logger = LoggerFactory.getLogger(TimeZoneChangeReceiver.class);

    private static final Signal<?> timeZoneSubject = Signal.create();

    /**
     * Prevents double registration and keeps unregisterReceiver from being called on a receiver
     * that is not registered.
     */
    private volatile boolean registered = false;

    public static Signal<?> getTimeZoneSubject() {
        return timeZoneSubject;
    }

    public void register(Context context) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        logger.info("Going to register time zone change receiver.");
        if (!registered) {
            context.registerReceiver(this, filter);
            registered = true;
        }
    }

    public void unregister(Context context) {
        logger.info("Going to unregister time zone change receiver.");
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fires null with this instance as sender, so subscribers learn only that a change
        // happened and must read the current zone themselves.
        timeZoneSubject.fire(this, null);
    }
}
