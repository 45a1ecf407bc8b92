package com.telvivel.welvirix.app.tracking

/**
 * A user action to track: its name and the context data sent with it (see
 * tracking.TrackingManager.trackAction).
 */
data class TrackingAction(
    val name: String,
    val contextData: Map<*, *>? = null
)
