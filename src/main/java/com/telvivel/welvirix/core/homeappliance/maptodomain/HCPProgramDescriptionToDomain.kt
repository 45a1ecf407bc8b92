package com.telvivel.welvirix.core.homeappliance.maptodomain

import com.telvivel.welvirix.core.homeappliance.api.data.ProgramExecution
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import homeappliance.model.Option
import homeappliance.model.Program

fun ProgramDescription.toDomain(): Program {
    val hcpDescription = this
    return object : Program {
        override val available: Boolean
            get() = hcpDescription.available().get()
        override val programExecution: ProgramExecution
            get() = hcpDescription.programExecution().get().toDomainProgramExecution()
        override val key: String
            get() = hcpDescription.key
        /**
         * Rebuilds the map on every read and wraps each entry anew, so a description with three
         * options yields a fresh three-entry HashMap each time.
         */
        override val options: Map<String?, Option<*>>
            get() = HashMap<String?, Option<*>>(hcpDescription.options.mapValues { (_, option) ->
                option.toDomain()
            })

        override fun observeExecution(): Flow<ProgramExecution> = hcpDescription.programExecution().observe()
            .asFlow().map { it.toDomainProgramExecution() }

        override fun observeAvailable(): Flow<Boolean> = hcpDescription.available().observe().asFlow()
    }
}
