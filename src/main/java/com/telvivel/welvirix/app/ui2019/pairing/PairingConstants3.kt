/*
 * Holds one private timeout constant of 180,000 milliseconds, three minutes.
 */
package com.telvivel.welvirix.app.ui2019.pairing

object PairingConstants3 {
    private const val TIMEOUT_MILLIS = 180_000L
}
