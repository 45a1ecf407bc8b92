package com.telvivel.welvirix.app.services.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import app.logging2.loggerOf

/**
 * Told by the share chooser which app the user shared a file with (see
 * ShareIntentHelper.createShareReceiverPendingIntent); the choice is logged.
 */
class ShareFileBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val chosen: ComponentName? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
        }
        loggerOf(this).info("File shared with ${chosen?.flattenToShortString() ?: "an unknown app"}")
    }
}
