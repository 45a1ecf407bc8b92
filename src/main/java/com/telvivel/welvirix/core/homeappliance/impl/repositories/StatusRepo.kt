/*
 * Declares status lookup by appliance id and key, returned as a command flow or snapshot.
 */
package com.telvivel.welvirix.core.homeappliance.impl.repositories

import homeappliance.model.Command
import kotlinx.coroutines.flow.Flow

interface StatusRepo {
    fun observeStatus(haId: String, key: String): Flow<Command?>
    fun getStatus(haId: String, key: String): Command?
}
