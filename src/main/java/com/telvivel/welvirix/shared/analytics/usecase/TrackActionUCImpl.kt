/*
 * Tracks actions in the background. executeAction unpacks an ActionEvent into execute. execute
 * launches a coroutine in the injected scope, builds the full context data from the custom map,
 * and sends it to the tracker under the action key.
 */
package com.telvivel.welvirix.shared.analytics.usecase

import com.telvivel.welvirix.shared.analytics.usecase.utils.CreateFullContextDataUC
import com.telvivel.welvirix.shared.analytics.data.ActionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging2.loggerForClass
import app.analytics3.AnalyticsTracker

class TrackActionUCImpl(private val repository: AnalyticsTracker,
                        private val createFullContextDataUC: CreateFullContextDataUC,
                        private val coroutineScope: CoroutineScope) : TrackActionUC {
    private val logger = loggerForClass(TrackActionUCImpl::class.java)

    override fun executeAction(analyticsAction: ActionEvent) {
        execute(analyticsAction.actionKey, analyticsAction.customContextData)
    }

    /**
     * Returns as soon as the coroutine is launched, so callers get no result and never see a
     * failure.
     */
    override fun execute(actionKey: String, customContextData: Map<String, Any?>?) {
        coroutineScope.launch {
            try {
                createFullContextDataUC.executeRx(customContextData).run {
                    repository.trackEventWithData(actionKey, this)
                }
            } catch (t: Throwable) {
                logger.debug(t.message)
            }
        }
    }
}
