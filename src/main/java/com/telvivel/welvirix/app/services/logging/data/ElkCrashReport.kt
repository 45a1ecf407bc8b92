/*
 * Carries one crash record's timing, version, thread and stack-trace text as a ProdElkMsg.
 */
package com.telvivel.welvirix.app.services.logging.data

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

/**
 * Every field accepts null, so a report can be built with only some values known.
 */
@RuntimeAnnotation
data class ElkCrashReport(
    val id: String?,
    val appErrorTime: Long?,
    val appStartTime: Long?,
    val appVersion: String?,
    val phoneVersion: String?,
    val osVersion: String?,
    val threadName: String?,
    val stackTrace: String?
) : ProdElkMsg
