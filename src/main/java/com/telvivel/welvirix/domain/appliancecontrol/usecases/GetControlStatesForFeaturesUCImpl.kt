/*
 * Builds one flow of control states from a list of features by asking the injected use case for
 * one flow per property feature and then combining those flows. A feature for which the use case
 * returns no flow gets no slot in the result. Null states are removed from each combined list.
 */
package com.telvivel.welvirix.domain.appliancecontrol.usecases

import app.controls.ControlState
import feature.Feature
import feature.GroupFeature
import feature.PropertyFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class GetControlStatesForFeaturesUCImpl(
    private val createControlStateForPropertyFeatureUC: CreateControlStateForPropertyFeatureUC
) : GetControlStatesForFeaturesUC {
    override fun getControlStatesForFeatures(
        haId: String,
        features: List<Feature>
    ): Flow<List<ControlState>> {
        val flows = buildList {
            features.forEach { feature ->
                when (feature) {
                    is PropertyFeature -> createControlStateForPropertyFeatureUC.createControlState(
                        haId,
                        feature
                    )?.let { add(it) }

                    is GroupFeature -> TODO("Grouping not yet implemented, HCCPL-5177")
                }
            }
        }.toTypedArray()

        // combine emits only after every source has emitted once, and then emits again whenever
        // any source changes. List order follows the order of the features.
        return combine(*flows) { it.filterNotNull() }
    }
}
