/*
 * Declares state tracking by key, with an optional map of custom context data.
 */
package com.telvivel.welvirix.shared.analytics.usecase

/**
 * Track State
 */
interface TrackStateUC {
    fun execute(stateKey: String, customContextData: Map<String, Any?>? = null)
}
