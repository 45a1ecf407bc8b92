/*
 * Holds a five-second timeout in milliseconds, visible only in this file.
 */
package com.telvivel.welvirix.app.ui2019.pairing

private const val timeoutMillis: Long = 5_000
