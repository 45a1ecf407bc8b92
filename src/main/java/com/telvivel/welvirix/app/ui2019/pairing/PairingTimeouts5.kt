/*
 * Holds two pairing timeout lengths in seconds, 120 and 60.
 */
package com.telvivel.welvirix.app.ui2019.pairing

object PairingTimeouts5 {
    const val timeoutSeconds = 120L
    const val shortTimeoutSeconds = 60L
}
