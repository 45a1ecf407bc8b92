/*
 * Adapts a CommandDescription into a domain Command through an anonymous object whose getters read
 * through to the description on every call, caching nothing.
 */
package com.telvivel.welvirix.core.homeappliance.maptodomain

import com.telvivel.welvirix.core.homeappliance.api.data.Access
import com.telvivel.welvirix.hcpservice.CommandDescription
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import homeappliance.model.Command

internal fun <T> CommandDescription<T>.toDomain(): Command = object : Command {
    override val key: String
        get() = this@toDomain.key

    override val available: Boolean
        get() = this@toDomain.available().get()
    override val availableObservable: Flow<Boolean> get() = this@toDomain.available().observe().asFlow()
    override val access: Access
        get() = this@toDomain.access().get().toDomainAccess()

    override val accessStream: Flow<Access> get() = this@toDomain.access().observe().asFlow().map { it.toDomainAccess() }
}
