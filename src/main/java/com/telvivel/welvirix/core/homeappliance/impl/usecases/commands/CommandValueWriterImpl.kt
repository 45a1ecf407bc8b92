/*
 * Forwards a setting write to the appliance that the registry holds under the given id.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.commands

import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry

import app.appliance.control.SettingWriter

class CommandValueWriterImpl(private val repo: HomeApplianceRegistry) : SettingWriter {
    override fun writeSetting(haId: String, key: String, value: Any?): Boolean {
        // An unknown id yields null from the registry, and that null becomes false.
        val writeSuccess = repo.get(haId)?.setPropertyValue(key, value) ?: false
        return writeSuccess
    }
}
