/*
 * Reports whether a command is available, either by following each emitted command's own
 * availability stream or by reading the current command once.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.commands

import app.appliance.control.CommandSource
import app.appliance.control.FlagSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class IsCommandAvailableUCImpl(private val getCommandUC: CommandSource) : FlagSource {

    override fun observeFlag(haId: String, key: String): Flow<Boolean> {
        // flatMapLatest switches to the newest command's availability stream and cancels the
        // previous one, and a null command emits false.
        return getCommandUC.observeCommand(haId, key)
            .flatMapLatest { command ->
                command?.availableObservable ?: flowOf(false)
            }
            .distinctUntilChanged()
    }

    override fun readFlag(haId: String, key: String): Boolean {
        // A missing command counts as unavailable.
        return getCommandUC.readCommand(haId, key)?.available ?: false
    }
}
