package com.telvivel.welvirix.app.services.logging.data

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

/**
 * Keeps the numeric priority, epoch time and Throwable, where ElkEntry holds string level and
 * timestamp.
 */
@RuntimeAnnotation
data class ElkRawEntry(
    override val priority: Int,
    override val tag: String?,
    override val message: String,
    override val t: Throwable?,
    override val currentTime: Long,
    override val appVersion: String?,
    override val phoneVersion: String?,
    override val osVersion: String?,
) : ProdElkMsg
