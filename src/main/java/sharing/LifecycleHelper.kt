package sharing

import android.content.Context
import android.os.SystemClock
import app.logging2.loggerOf

/**
 * Follows the app's foreground and background transitions that AppBootstrapper reports to it
 * (written from that caller, its only one): it keeps whether the app is in the foreground and
 * since when, and logs each change. A repeated call for the state it is already in changes nothing.
 */
class LifecycleHelper {

    @Volatile
    var isInForeground: Boolean = false
        private set

    /**
     * SystemClock.elapsedRealtime() of the last transition, or 0 before the first one.
     */
    @Volatile
    var lastTransitionAt: Long = 0L
        private set

    fun onForeground(context: Context) {
        if (isInForeground) {
            return
        }
        isInForeground = true
        lastTransitionAt = SystemClock.elapsedRealtime()
        loggerOf(this).debug("${context.packageName} came to the foreground")
    }

    fun onBackground(context: Context) {
        if (!isInForeground) {
            return
        }
        isInForeground = false
        lastTransitionAt = SystemClock.elapsedRealtime()
        loggerOf(this).debug("${context.packageName} went to the background")
    }
}
