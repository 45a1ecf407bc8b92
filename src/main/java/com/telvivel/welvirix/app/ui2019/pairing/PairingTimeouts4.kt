/*
 * Holds pairing timing constants, converted from seconds to milliseconds with TimeUnit (90 s gives
 * 90000), plus a retry limit of 10.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import java.util.concurrent.TimeUnit

class PairingTimeouts4{
    companion object {
        private val longTimeoutMillis = TimeUnit.SECONDS.toMillis(90L)
        private val extendedTimeoutMillis = TimeUnit.SECONDS.toMillis(45L)
        private val mediumTimeoutMillis = TimeUnit.SECONDS.toMillis(30L)
        private val shortDelayMillis = TimeUnit.SECONDS.toMillis(2L)
        private const val maxRetries = 10
    }
}
