/*
 * Turns Android connectivity broadcasts into two process-wide boolean signals, one for overall
 * connectivity and one for Wi-Fi. A caller registers an instance against a Context. Each broadcast
 * it then receives re-reads the state from NetworkUtils2 and fires both signals with the instance
 * as sender, until unregister detaches it. The signals are static, so subscribers taken from the
 * getters hear events from any registered instance.
 */
package com.telvivel.welvirix.app.services.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import reactive.bindings.event.Signal;

import com.telvivel.welvirix.app.util.NetworkUtils2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * Broadcast receiver to listen for changes in the mobile device's network connection.
 */
public class NetworkChangeReceiver extends BroadcastReceiver
{
	private static final Logger logger = LoggerFactory.getLogger(NetworkChangeReceiver.class);

	private static final Signal<Boolean> connectedSubject = Signal.create();
	private static final Signal<Boolean> wifiConnectedSubject = Signal.create();

	public static Signal<Boolean> getConnectedSubject()
	{
		return connectedSubject;
	}

	public static Signal<Boolean> getWifiConnectedSubject()
	{
		return wifiConnectedSubject;
	}

	/**
	 * Guards against registering twice and against unregisterReceiver on a receiver that is not
	 * registered, which Android rejects with IllegalArgumentException.
	 */
	private volatile boolean registered = false;

	public void register(Context context)
	{
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		logger.info("Going to register network change receiver.");
		if (!registered)
		{
			context.registerReceiver(this, filter);
			registered = true;
		}
	}

	public void unregister(Context context)
	{
		logger.info("Going to unregister network change receiver.");
		if (registered)
		{
			context.unregisterReceiver(this);
			registered = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Both values are read fresh from the context and the intent extras are ignored; the
		// connectivity signal always fires before the Wi-Fi one.
		connectedSubject.fire(this, NetworkUtils2.isConnected(context));
		wifiConnectedSubject.fire(this, NetworkUtils2.isWifiEnabled(context));
	}
}
