/*
 * Contract for starting presence detection for a given appliance id.
 */
package com.telvivel.welvirix.domain.userpresencedetection.usecases

interface StartPresenceDetectionUC {
    fun start(haId: String)
}
