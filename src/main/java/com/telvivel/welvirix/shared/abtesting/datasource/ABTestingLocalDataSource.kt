/*
 * Declares local storage for the A/B testing user id and for feature decisions that getFeature
 * returns after saveFeature.
 */
package com.telvivel.welvirix.shared.abtesting.datasource

import abtesting.ABTestingDecision
import com.telvivel.welvirix.shared.abtesting.data.ABTestingFeatureKey

interface ABTestingLocalDataSource {
    fun getUserId(): String
    fun saveFeature(featureKey: ABTestingFeatureKey, domainModel: ABTestingDecision)
    fun getFeature(featureKey: ABTestingFeatureKey): ABTestingDecision?
}
