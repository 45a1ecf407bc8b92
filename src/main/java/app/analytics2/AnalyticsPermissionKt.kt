/*
 * Translates the app's analytics permission level into the Adobe SDK privacy status.
 */
package app.analytics2

import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.telvivel.welvirix.shared.analytics.data.AnalyticsPermissionLevel

fun AnalyticsPermissionLevel.toPrivacyStatus() =
    when (this) {
        AnalyticsPermissionLevel.ENABLED -> MobilePrivacyStatus.OPT_IN
        AnalyticsPermissionLevel.DISABLED -> MobilePrivacyStatus.OPT_OUT
        AnalyticsPermissionLevel.UNKNOWN -> MobilePrivacyStatus.UNKNOWN
    }
