/*
 * Adapts an hcpservice HomeApplianceDescription to the ApplianceDescription model interface
 * through an anonymous object that holds only a reference to the source. Every property and lookup
 * reads the source on each access and converts the result at that moment. Nothing is cached, so
 * the values follow later changes in the source.
 */
package com.telvivel.welvirix.core.homeappliance.maptodomain

import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.api.data.ProductBrand
import com.telvivel.welvirix.hcpservice.HomeApplianceDescription
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import homeappliance.model.ApplianceDescription
import homeappliance.model.Command
import homeappliance.model.Event2
import homeappliance.model.Property2
import kotlinx.coroutines.flow.Flow

fun HomeApplianceDescription.toDomainApplianceDescription(): ApplianceDescription {
    // Captured under its own name because inside the object expression this refers to the adapter,
    // not the receiver.
    val hcpDescription = this
    return object : ApplianceDescription {
        override val availableTimeZones: List<String>? get() = hcpDescription.availableTimeZones.get() as List<String>?

        override val brand: ProductBrand? get() = hcpDescription.brand?.run {
            toDomainProductBrand()
        }

        /**
         * Returns null when the source has no command for the key, and only found entries are
         * converted.
         */
        override fun getCommand(key: String): Command? = hcpDescription.getCommand<Any>(key)?.toDomain()

        override val deviceDescriptionVersion: String? get() = hcpDescription.deviceDescriptionVersion

        override fun getEvent(key: String): Event2? = hcpDescription.getEvent(key)?.toDomain()

        override val group: HomeApplianceGroup? get() = hcpDescription.group?.run {
            toDomainHomeApplianceGroup()
        }

        override fun <T> getProperty(key: String): Property2<Any>? = hcpDescription.getProperty<T>(key)?.toDomain()

        /**
         * isLoaded reports the source's fullSelectedProgramOptionSet flag, and isSupported below
         * reports its fullActiveProgramOptionSet flag.
         */
        override val isLoaded: Boolean get() = hcpDescription.fullSelectedProgramOptionSet

        override val isSupported: Boolean get() = hcpDescription.fullActiveProgramOptionSet

        /**
         * availableTimeZones reads the current value once, while this bridges the source's Rx
         * observable to a Flow so that collectors receive updates.
         */
        override fun observeTimeZones(): Flow<List<String>> = hcpDescription.availableTimeZones.observe().asFlow()
    }
}
