/*
 * Resumes a cancellable continuation only while it is still active, so late or repeated resume
 * attempts are ignored instead of resuming twice.
 */
package com.telvivel.welvirix.core.welteno.source.scanner

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

fun <T> CancellableContinuation<T>.resumeSafely(
    value: T,
) {
    resumeIfActive(value)
}

private fun <T> CancellableContinuation<T>.resumeIfActive(
    value: T
) {
    if (isActive) resume(value)
}
