/*
 * Maps ApplicationExitInfo reason codes to their constant names so exit reasons can be logged in
 * readable form.
 */
package com.telvivel.welvirix.app.services.appcenter

import android.app.ApplicationExitInfo

internal object ExitReasonNames {
    /**
     * The object and this map are built on first access; a reason code not listed here yields null
     * from a lookup, which AppCenterManagerImpl prints as null.
     */
    val reasonNames = mapOf(
        ApplicationExitInfo.REASON_UNKNOWN to "REASON_UNKNOWN",
        ApplicationExitInfo.REASON_EXIT_SELF to "REASON_EXIT_SELF",
        ApplicationExitInfo.REASON_SIGNALED to "REASON_SIGNALED",
        ApplicationExitInfo.REASON_LOW_MEMORY to "REASON_LOW_MEMORY",
        ApplicationExitInfo.REASON_CRASH to "REASON_CRASH",
        ApplicationExitInfo.REASON_CRASH_NATIVE to "REASON_CRASH_NATIVE",
        ApplicationExitInfo.REASON_ANR to "REASON_ANR",
        ApplicationExitInfo.REASON_INITIALIZATION_FAILURE to "REASON_INITIALIZATION_FAILURE",
        ApplicationExitInfo.REASON_PERMISSION_CHANGE to "REASON_PERMISSION_CHANGE",
        ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE to "REASON_EXCESSIVE_RESOURCE_USAGE",
        ApplicationExitInfo.REASON_USER_REQUESTED to "REASON_USER_REQUESTED",
        ApplicationExitInfo.REASON_USER_STOPPED to "REASON_USER_STOPPED",
        ApplicationExitInfo.REASON_DEPENDENCY_DIED to "REASON_DEPENDENCY_DIED",
        ApplicationExitInfo.REASON_OTHER to "REASON_OTHER",
    )
}
