/*
 * Declares analytics operations: logging events and screen views with optional context maps,
 * flushing, resetting, setting a permission level, and downloading a file.
 */
package analytics2

import com.telvivel.welvirix.shared.analytics.data.AnalyticsPermissionLevel
import org.jdeferred.Promise

interface AnalyticsTracker {
    fun logEvent(key: String, customContextData: Map<String, Any?>?)
    fun logScreenView(key: String, customContextData: Map<String, Any?>?)

    fun flush()

    fun reset()

    fun setPermissionLevel(permission: AnalyticsPermissionLevel)

    /**
     * The promise resolves with a String, fails with an Error, and reports Float progress.
     */
    fun downloadFile(url: String): Promise<String, Error, Float>
}
