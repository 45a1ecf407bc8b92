/*
 * Maps each Adobe logging level one-to-one onto the Adobe SDK's LoggingMode of the same name.
 */
package app.analytics2

import com.adobe.marketing.mobile.LoggingMode
import com.telvivel.welvirix.shared.analytics.datasource.remote.adobe.AdobeLoggingLevel

/**
 * The when has no else branch, so it must cover every AdobeLoggingLevel value.
 */
fun AdobeLoggingLevel.toLoggingMode(): LoggingMode {
    return when (this) {
        AdobeLoggingLevel.ERROR -> LoggingMode.ERROR
        AdobeLoggingLevel.WARNING -> LoggingMode.WARNING
        AdobeLoggingLevel.DEBUG -> LoggingMode.DEBUG
        AdobeLoggingLevel.VERBOSE -> LoggingMode.VERBOSE
    }
}
