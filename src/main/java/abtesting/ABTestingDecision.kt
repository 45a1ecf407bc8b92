/*
 * Holds an A/B test outcome: a feature flag defaulting to false and an optional variation key.
 */
package abtesting

data class ABTestingDecision(private val featureFlag: Boolean = false, private val variationKey: String? = null) {
    val isFeatureFlag: Boolean
        get() = featureFlag
    val variationKeyValue: String?
        get() = variationKey
}
