/*
 * Declares program lookup for an appliance, optionally narrowed by a nullable program group key,
 * as a flow or snapshot.
 */
package com.telvivel.welvirix.core.homeappliance.impl.repositories

import homeappliance.model.Program
import kotlinx.coroutines.flow.Flow

interface ProgramRepo {
    fun observePrograms(homeApplianceId: String, programGroupKey: String?): Flow<List<Program>>
    fun getPrograms(homeApplianceId: String, programGroupKey: String?): List<Program>
}
