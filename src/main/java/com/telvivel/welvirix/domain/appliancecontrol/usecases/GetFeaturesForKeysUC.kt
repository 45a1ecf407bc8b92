/*
 * Contract that turns an appliance id and feature keys into a flow of feature lists.
 */
package com.telvivel.welvirix.domain.appliancecontrol.usecases

import feature.Feature
import kotlinx.coroutines.flow.Flow

fun interface GetFeaturesForKeysUC {
    fun getFeaturesForKeys(
        haId: String,
        fmfKeys: List<String>
    ): Flow<List<Feature>>
}
