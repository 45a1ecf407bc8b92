/*
 * Contract for starting presence detection on an appliance when it is ready.
 */
package com.telvivel.welvirix.domain.userpresencedetection.usecases

interface StartPresenceDetectionIfReadyUC {
    suspend fun execute(haId: String)
}
