/*
 * Contract for a stream of ids of appliances going offline.
 */
package com.telvivel.welvirix.app.services.appliances.applianceavailability.usecases

import kotlinx.coroutines.flow.Flow

interface GetApplianceGoesOfflineIdUC {
    fun execute(): Flow<String>
}
