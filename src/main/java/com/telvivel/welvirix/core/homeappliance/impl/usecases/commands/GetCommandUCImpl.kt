/*
 * Serves a command's description from the status repository, either as a stream or as a one-off
 * read, keyed by appliance id and command key.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.commands

import com.telvivel.welvirix.core.homeappliance.impl.repositories.StatusRepo

import app.appliance.control.CommandSource
import homeappliance.model.Command

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class GetCommandUCImpl(private val commandDescriptionRepo: StatusRepo) : CommandSource {
    override fun observeCommand(haId: String, commandKey: String): Flow<Command?> {
        // Consecutive equal emissions are dropped, so collectors only see changes.
        return commandDescriptionRepo.observeStatus(haId, commandKey).distinctUntilChanged()
    }

    override fun readCommand(haId: String, commandKey: String): Command? {
        return commandDescriptionRepo.getStatus(haId, commandKey)
    }
}
