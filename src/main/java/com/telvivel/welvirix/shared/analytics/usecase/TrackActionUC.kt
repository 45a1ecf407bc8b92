/*
 * Declares action tracking, given either an ActionEvent or a key with optional context data.
 */
package com.telvivel.welvirix.shared.analytics.usecase

import com.telvivel.welvirix.shared.analytics.data.ActionEvent

interface TrackActionUC {
    fun executeAction(analyticsAction: ActionEvent)
    /**
     * Track Action
     */
    fun execute(actionKey: String, customContextData: Map<String, Any?>? = null)
}
