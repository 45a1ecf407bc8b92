package app.analytics

import kotlinx.coroutines.flow.Flow

interface AnalyticsSettings {

    /**
     * The page name used for analytics.
     */
    public var pageName: String?

    /**
     * The campaign ID used for analytics.
     */
    public var campaignId: String?

    /**
     * Whether analytics are enabled.
     */
    public var isAnalyticsEnabled: Boolean

    /**
     * True once any enabled choice has been stored, even if that choice is false.
     */
    public fun hasAnalyticsSetting(): Boolean

    public fun observeAnalyticsEnabled(): Flow<Boolean?>

}
