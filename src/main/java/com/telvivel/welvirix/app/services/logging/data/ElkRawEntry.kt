/*
 * Carries the raw inputs of one log call, such as its priority, tag, optional throwable and a Long
 * time value, as a ProdElkMsg.
 */
package com.telvivel.welvirix.app.services.logging.data

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class ElkRawEntry(
    val priority: Int,
    val tag: String?,
    val message: String,
    val t: Throwable?,
    val currentTime: Long,
    val appVersion: String?,
    val phoneVersion: String?,
    val osVersion: String?,
) : ProdElkMsg
