package com.telvivel.welvirix.app.tracking

/**
 * Whether the user allowed tracking.
 */
enum class TrackingPermission {
    ENABLED,
    DISABLED
}
