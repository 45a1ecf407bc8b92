/*
 * Tracks whether the app is visible: lifecycle start and stop callbacks flip a shared flag, then
 * post to the matching event bus. Coming to the foreground also clears the app's notifications,
 * logging a warning if that throws SecurityException.
 */
package com.telvivel.welvirix.app

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.events.EventBus
import app.logging2.loggerOf

object ForegroundLifecycleObserver : DefaultLifecycleObserver {
    @JvmField
    val foregroundEvent = EventBus.create<Unit>()

    @JvmField
    val backgroundEvent = EventBus.create<Unit>()

    var inForeground = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Set before posting so subscribers reading inForeground see the new state.
        inForeground = true
        loggerOf(this).info("Application came from background.")
        foregroundEvent.post(this)
        try {
            NotificationManagerCompat.from(Application.getInstance()).cancelAll()
        } catch (e: SecurityException) {
            loggerOf(this).warn(
                "Failed to cancel all notifications from the notification tray."
            )
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Cleared before posting, for the same reason as in onStart.
        inForeground = false
        loggerOf(this).info("Application goes to background.")
        backgroundEvent.post(this)
    }
}
