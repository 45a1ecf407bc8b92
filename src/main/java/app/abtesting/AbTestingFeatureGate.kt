/*
 * Answers feature checks by asking the A/B testing repository, passing along whether analytics is
 * enabled.
 */
package app.abtesting

import abtesting2.ABTestingRepository
import abtesting.AbTestingAnalyticsEnabledUseCase
import com.telvivel.welvirix.shared.abtesting.data.ABTestingFeatureKey

class AbTestingFeatureGate(
    private val isAnalyticsEnabledUC: AbTestingAnalyticsEnabledUseCase,
    private val abTestingRepository: ABTestingRepository,
) : AbTestingFeatureCheck {
    /**
     * The analytics flag is read fresh on each check rather than stored.
     */
    override fun isEnabled(featureKey: ABTestingFeatureKey): Boolean =
        abTestingRepository.isFeatureEnabled(featureKey, isAnalyticsEnabledUC.isEnabled())
}
