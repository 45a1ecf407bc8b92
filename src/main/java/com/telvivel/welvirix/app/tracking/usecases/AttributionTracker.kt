/*
 * Sends one attribution event by key, with callback and partner parameters that default to empty
 * maps.
 */
package com.telvivel.welvirix.app.tracking.usecases

interface AttributionTracker {
    fun execute(
        eventKey: String,
        callbackParameters: Map<String, String> = emptyMap(),
        partnerParameters: Map<String, String> = emptyMap(),
    )
}
