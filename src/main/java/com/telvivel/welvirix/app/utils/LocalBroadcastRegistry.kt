/*
 * Implements the broadcast registry by forwarding each call to LocalBroadcastManager for the given
 * context, so broadcasts stay within the app process.
 */
package com.telvivel.welvirix.app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class LocalBroadcastRegistry : BroadcastRegistry {
    /**
     * Returns true only when at least one registered receiver matched the intent.
     */
    override fun sendBroadcast(context: Context, intent: Intent) = LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

    override fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) = LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)

    override fun unregisterReceiver(context: Context, receiver: BroadcastReceiver) = LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
}
