/*
 * Answers permission queries from the tracker. The current value comes from isSessionActive, while
 * the observed stream comes from observeOptIn.
 */
package com.telvivel.welvirix.shared.analytics.usecase

import kotlinx.coroutines.flow.Flow
import app.analytics3.AnalyticsTracker

class AnalyticsPermissionStatusUCImpl(private val repository: AnalyticsTracker) : AnalyticsPermissionStatusUC {

    override fun isEnabled(): Boolean = repository.isSessionActive()

    override fun observeEnabled(): Flow<Boolean> = repository.observeOptIn()
}
