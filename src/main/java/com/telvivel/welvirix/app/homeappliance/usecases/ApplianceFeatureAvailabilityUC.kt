/*
 * Declares a contract to check availability per haId, either once or as a Flow.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import kotlinx.coroutines.flow.Flow

interface ApplianceFeatureAvailabilityUC {
    fun isAvailable(haId: String): Boolean
    fun observeAvailability(haId: String): Flow<Boolean>
}
