/*
 * Holds a private five-second timeout constant, reachable only inside this object.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources

public object TimeoutConstants {
    private const val timeoutMillis = 5000L
}
