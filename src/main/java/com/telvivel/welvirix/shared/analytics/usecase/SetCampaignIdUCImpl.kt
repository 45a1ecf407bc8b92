/*
 * Passes a campaign id to the tracker only while its session is active.
 */
package com.telvivel.welvirix.shared.analytics.usecase

import app.logging2.loggerForClass
import app.analytics3.AnalyticsTracker

class SetCampaignIdUCImpl(private val repository: AnalyticsTracker) : SetCampaignIdUC {
    private val logger = loggerForClass(SetCampaignIdUCImpl::class.java)

    /**
     * A null id is forwarded as is. When the session is inactive, the id is not stored for later:
     * it is dropped and only a verbose message is logged.
     */
    override fun setCampaignId(campaignId: String?) {
        if (repository.isSessionActive()) repository.trackCampaign(campaignId)
        else logger.verbose("Analytics is not allowed. Setting campaign id was ignored.")
    }
}
