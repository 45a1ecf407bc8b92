package app.abtesting

import com.telvivel.welvirix.shared.abtesting.data.ABTestingFeatureKey

/**
 * It answers whether an AB testing feature is active.
 */
interface AbTestingFeatureCheck {
    /**
     * @return true if feature is enabled
     */
    fun isEnabled(featureKey: ABTestingFeatureKey): Boolean
}
