package com.telvivel.welvirix.app.tracking

/**
 * A screen state to track: its name and the context data sent with it (see
 * tracking.TrackingManager.trackState).
 */
data class TrackingState(
    val name: String,
    val contextData: Map<*, *>? = null
)
