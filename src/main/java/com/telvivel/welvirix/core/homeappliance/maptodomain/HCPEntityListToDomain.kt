/*
 * Adapts a service-side entity list to the domain ProgramGroup interface through an anonymous
 * object whose getters delegate to the list on every read. Nothing is cached, so each access maps
 * the list's current contents again. Nested lists are converted recursively, and the children are
 * split by type into properties and programs.
 */
package com.telvivel.welvirix.core.homeappliance.maptodomain

import com.telvivel.welvirix.core.homeappliance.api.data.Access
import homeappliance.model.Program
import homeappliance.model.ProgramGroup
import homeappliance.model.Property2
import com.telvivel.welvirix.hcpservice.EntityList
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun EntityList.toDomain(): ProgramGroup = let { hcpList ->
    object : ProgramGroup {
        override val key: String
            get() = hcpList.key

        override val childrenLists: List<ProgramGroup>?
            get() = hcpList.childrenLists?.map { eventList -> eventList.toDomain() }

        override val properties: List<Property2<*>>?
            get() = hcpList.children?.filterIsInstance<GenericProperty<*>>()?.map { hcp -> hcp.toDomain() }

        override val programs: List<Program>?
            get() = hcpList.children?.filterIsInstance<ProgramDescription>()?.map { hcp -> hcp.toDomain() }

        override val available: Boolean
            get() = hcpList.available().get()

        override val availableObservable: Flow<Boolean> get() =
            hcpList.available().observe().asFlow()

        override val accessStream: Flow<Access> get() =
            hcpList.access().observe().asFlow().map { it.toDomainAccess() }
    }
}
