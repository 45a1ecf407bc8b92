/*
 * Hooks to start and stop presence detection for each identifier, and to start and stop the
 * router.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

interface PairingCallback {
    fun startPresenceDetection(haIdentifier: String)
    fun stopPresenceDetection(haIdentifier: String)
    fun startRouter()
    fun stopRouter()
}
