/*
 * Contract for stopping presence detection for a given appliance id.
 */
package com.telvivel.welvirix.domain.userpresencedetection.usecases

interface StopPresenceDetectionUC {
    fun stop(haId: String)
}
