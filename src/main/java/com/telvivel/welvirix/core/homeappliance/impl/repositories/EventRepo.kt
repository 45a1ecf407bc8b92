/*
 * Declares event lookup by appliance id and key, as a flow or a one-off read.
 */
package com.telvivel.welvirix.core.homeappliance.impl.repositories

import homeappliance.model.Event2
import kotlinx.coroutines.flow.Flow

interface EventRepo {
    fun observeEvent(haId: String, eventKey: String): Flow<Event2?>
    fun getEvent(haId: String, eventKey: String): Event2?
}
