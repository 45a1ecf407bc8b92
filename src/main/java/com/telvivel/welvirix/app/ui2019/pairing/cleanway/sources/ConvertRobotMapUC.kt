/*
 * Holds a private five-second delay constant, reachable only inside this object.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources

object ConvertRobotMapUC {
    private const val delayMillis = 5000L
}
