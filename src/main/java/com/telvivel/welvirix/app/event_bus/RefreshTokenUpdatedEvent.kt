package com.telvivel.welvirix.app.event_bus

/**
 * Published when the refresh token has been updated.
 *
 *  @property token The refresh token, or null if there is none.
 */
data class RefreshTokenUpdatedEvent(val token: String?) : Event2
