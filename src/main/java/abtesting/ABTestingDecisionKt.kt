package abtesting

import com.optimizely.ab.optimizelydecision.OptimizelyDecision

/**
 * Maps by position: enabled feeds featureFlag and variationKey feeds variationKey.
 */
fun OptimizelyDecision.toAbTestingDecision() =
    ABTestingDecision(enabled, variationKey)
