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
    // Captured because `this` inside the object below means the object itself.
    val hcpDescription = this
    // Every getter reads hcpDescription at call time, so results follow later changes to it.
    return object : ApplianceDescription {
        override fun getAvailableTimeZones(): List<String>? = hcpDescription.availableTimeZones.get() as List<String>?

        override fun getBrand(): ProductBrand? = hcpDescription.brand?.run {
            toDomainProductBrand()
        }

        override fun getCommand(key: String): Command? = hcpDescription.getCommand(key)?.toDomain()

        override fun getDeviceDescriptionVersion(): String? = hcpDescription.deviceDescriptionVersion

        override fun getEvent(key: String): Event2? = hcpDescription.getEvent(key)?.toDomain()

        override fun getGroup(): HomeApplianceGroup? = hcpDescription.group?.run {
            toDomainHomeApplianceGroup()
        }

        override fun <T> getProperty(key: String): Property2<Any>? = hcpDescription.getProperty(key)?.toDomain()

        override fun isLoaded(): Boolean = hcpDescription.fullSelectedProgramOptionSet

        override fun isSupported(): Boolean = hcpDescription.fullActiveProgramOptionSet

        /**
         * Unlike getAvailableTimeZones, this keeps emitting as the time zones change.
         */
        override fun observeTimeZones(): Flow<List<String>> = hcpDescription.availableTimeZones.observe().asFlow()
    }
}
