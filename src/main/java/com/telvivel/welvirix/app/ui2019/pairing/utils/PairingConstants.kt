/*
 * Declares a file-private timeout constant in milliseconds, visible only here.
 */
package com.telvivel.welvirix.app.ui2019.pairing.utils

private const val TIMEOUT_MS = 15000L
