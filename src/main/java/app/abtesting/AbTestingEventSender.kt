/*
 * Forwards each A/B testing event to the repository, paired with whether analytics is enabled.
 */
package app.abtesting

import abtesting2.ABTestingRepository
import abtesting.AbTestingAnalyticsEnabledUseCase
import com.telvivel.welvirix.shared.abtesting.data.ABTestingEvent

class AbTestingEventSender(
    private val isAnalyticsEnabledUC: AbTestingAnalyticsEnabledUseCase,
    private val abTestingRepo: ABTestingRepository,
) : AbTestingEventTracker {
    override fun track(event: ABTestingEvent) {
        // The analytics flag is read on every call, so a change to it affects the next tracked
        // event.
        abTestingRepo.trackEvent(event, isAnalyticsEnabledUC.isEnabled())
    }
}
