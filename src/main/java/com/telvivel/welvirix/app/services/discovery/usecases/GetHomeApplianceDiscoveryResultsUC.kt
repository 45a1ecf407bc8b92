/*
 * Declares access to discovery results both as a one-time snapshot and as a Flow of updated lists.
 */
package com.telvivel.welvirix.app.services.discovery.usecases

import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import kotlinx.coroutines.flow.Flow

interface GetHomeApplianceDiscoveryResultsUC {

    fun getDiscoveryResults(): List<HomeApplianceDiscoveryResult>

    fun observeDiscoveryResults(): Flow<List<HomeApplianceDiscoveryResult>>
}
