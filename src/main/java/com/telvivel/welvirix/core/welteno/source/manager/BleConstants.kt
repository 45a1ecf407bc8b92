/*
 * Declares three file-private constants: an attempt count, a millisecond delay and a long timeout.
 */
package com.telvivel.welvirix.core.welteno.source.manager

private const val MAX_ATTEMPTS = 4
private const val DELAY_MS = 300
private const val LARGE_TIMEOUT = 100000L
