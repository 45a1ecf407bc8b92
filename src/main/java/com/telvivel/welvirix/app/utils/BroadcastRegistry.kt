package com.telvivel.welvirix.app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Wrapper/entry point for Android (local) broadcast API.
 */
interface BroadcastRegistry {

    /**
     * See [LocalBroadcastManager.sendBroadcast]
     */
    fun sendBroadcast(context: Context, intent: Intent): Boolean

    /**
     * See [LocalBroadcastManager.registerReceiver]
     */
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter)

    /**
     * See [LocalBroadcastManager.unregisterReceiver]
     */
    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver)
}
