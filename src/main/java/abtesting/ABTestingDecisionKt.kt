package abtesting

import com.optimizely.ab.optimizelydecision.d_2

/**
 * Maps by position: b() feeds featureFlag and h() feeds variationKey.
 */
fun d_2.toAbTestingDecision() =
    ABTestingDecision(b(), h())
