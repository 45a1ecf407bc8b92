package com.telvivel.welvirix.shared.analytics.usecase

/**
 * Null is accepted; the implementation forwards it to the tracker unchanged.
 */
interface SetCampaignIdUC {
    /**
     * Sets campaign ID to be added to analytics
     *
     * @param campaignId     campaignId
     */
    fun setCampaignId(campaignId: String?)
}
