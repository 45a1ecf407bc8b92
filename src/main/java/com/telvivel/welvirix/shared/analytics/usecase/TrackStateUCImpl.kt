/*
 * Tracks a state in a coroutine launched in the injected scope. First the state key is recorded as
 * a page. Then the full context data is built and sent through trackEvent under the same key.
 */
package com.telvivel.welvirix.shared.analytics.usecase

import com.telvivel.welvirix.shared.analytics.usecase.utils.CreateFullContextDataUC
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging2.loggerForClass
import app.analytics3.AnalyticsTracker

/**
 * Use case to track state
 */
class TrackStateUCImpl(private val repository: AnalyticsTracker,
                       private val createFullContextDataUC: CreateFullContextDataUC,
                       private val coroutineScope: CoroutineScope) : TrackStateUC {
    private val logger = loggerForClass(TrackStateUCImpl::class.java)

    override fun execute(stateKey: String, customContextData: Map<String, Any?>?) {
        coroutineScope.launch {
            // This call is outside the try, so its failures are not caught or logged here.
            repository.trackPage(stateKey)
            try {
                createFullContextDataUC.executeRx(customContextData).run {
                    repository.trackEvent(stateKey, this)
                }
            } catch (t: Throwable) {
                logger.debug(t.message)
            }
        }
    }
}
