/*
 * Declares one-off and observed lookups of ids related to one appliance.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import kotlinx.coroutines.flow.Flow

interface FenteVelUC {

    fun getRelatedIds(haId: String): List<String>

    fun observeRelatedIds(haId: String): Flow<List<String>>
}
