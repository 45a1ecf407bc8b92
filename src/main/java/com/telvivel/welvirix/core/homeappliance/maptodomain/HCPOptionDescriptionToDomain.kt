package com.telvivel.welvirix.core.homeappliance.maptodomain

import com.telvivel.welvirix.core.homeappliance.api.data.Access
import com.telvivel.welvirix.hcpservice.OptionDescription
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import homeappliance.model.Option
import homeappliance.model.Property2 as Property

fun <T> OptionDescription<T>.toDomain(): Option<T> {
    // Captured so the anonymous object's members can reach the receiver, because this inside them
    // refers to the object itself.
    val hcpOption = this
    return object : Option<T> {
        override val available: Boolean
            get() = hcpOption.available().get()

        override val access: Access
            get() = hcpOption.access().get().toDomainAccess()

        override val defaultValue: T?
            get() = hcpOption.valueDescription.defaultValue().get()

        // Reflects the option's live-update flag
        override fun hasDefault(): Boolean = hcpOption.liveUpdate
        override val referencedProperty: Property<Any> get() = hcpOption.referencedProperty.toDomain()
        override fun observeAvailable(): Flow<Boolean> = hcpOption.available().observe().asFlow()
        override fun observeAccess(): Flow<Access> = hcpOption.access().observe().asFlow().map { it.toDomainAccess() }
        override fun observeValue(): Flow<T> = hcpOption.valueDescription.defaultValue().observe().asFlow()
    }
}
