/*
 * Reports whether a command can be executed, meaning its access is writable, either streamed from
 * the command's access stream or read once.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.commands

import app.appliance.control.CommandSource
import app.appliance.control.StateSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class IsCommandExecutableUCImpl(private val getCommandUC: CommandSource) : StateSource {

    override fun observeState(haId: String, key: String): Flow<Boolean> {
        // Each new command replaces the previous access subscription, a null command emits false,
        // and repeated equal results are suppressed.
        return getCommandUC.observeCommand(haId, key)
            .flatMapLatest { command ->
                command?.accessStream?.map { it.isWritable() } ?: flowOf(false)
            }
            .distinctUntilChanged()
    }

    override fun readState(haId: String, key: String): Boolean {
        // A missing command or missing access both give false.
        return getCommandUC.readCommand(haId, key)?.access?.isWritable() ?: false
    }
}
