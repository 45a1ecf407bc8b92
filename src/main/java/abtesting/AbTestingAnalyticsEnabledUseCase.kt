package abtesting

/**
 * Tells the A/B testing layer whether the user allowed analytics; events are tracked and
 * decisions fetched only while it says yes.
 */
fun interface AbTestingAnalyticsEnabledUseCase {
    fun isEnabled(): Boolean
}
