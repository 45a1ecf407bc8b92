/*
 * Maps feature keys to features through a fixed lookup. Each supported option key becomes a
 * boolean-switch property feature, and every other key is skipped. The flow emits one list, in
 * input key order, and a duplicated key yields a duplicated feature.
 */
package com.telvivel.welvirix.domain.appliancecontrol.usecases

import com.telvivel.welvirix.domain.appliancecontrol.data.Variant
import feature.Feature
import feature.PropertyFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class GetFeaturesForKeysUCImpl : GetFeaturesForKeysUC {
    override fun getFeaturesForKeys(haId: String, fmfKeys: List<String>): Flow<List<Feature>> = flow {
        val features = mutableListOf<Feature>()
        fmfKeys.forEach { fmfKey ->
            // only these option keys are supported, each as a boolean switch
            when (fmfKey) {
                "Dishcare.Dishwasher.Option.HygienePlus",
                "Dishcare.Dishwasher.Option.VarioSpeedPlus",
                "Dishcare.Dishwasher.Option.SilenceOnDemand",
                "Dishcare.Dishwasher.Option.IntensivZone",
                "Dishcare.Dishwasher.Option.BrillianceDry" -> PropertyFeature(fmfKey, Variant.BooleanSwitch)

                else -> null
            }?.also { features.add(it) }
        }
        // This is the only emission; an empty or fully unsupported key list emits an empty list.
        emit(features)
    }
}
