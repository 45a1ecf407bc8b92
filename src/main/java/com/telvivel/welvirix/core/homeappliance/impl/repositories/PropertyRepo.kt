/*
 * Declares lookup of one appliance property by key, returned as a flow or a single nullable read.
 */
package com.telvivel.welvirix.core.homeappliance.impl.repositories

import homeappliance.model.Property2
import kotlinx.coroutines.flow.Flow

interface PropertyRepo {
    fun observeProperty(homeApplianceId: String, key: String): Flow<Property2<Any>?>
    fun getProperty(homeApplianceId: String, key: String): Property2<Any>?
}
