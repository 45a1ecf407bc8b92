/*
 * Holds the shared 5,000 ms limit on how long the remote token fetch waits.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onetimepairingtoken.sources

object PairingTokenSourceDefaults {
    const val TIMEOUT_MILLIS = 5_000L
}
