package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import app.homeappliance.HaFlagProvider

internal class IsUnsupportedApplianceUCImpl(private val applianceRepo: HomeApplianceRegistry) : HaFlagProvider {
    /**
     * An id not in the registry falls to the else branch and gives true for loaded, so it is
     * reported as supported.
     */
    override fun getFlag(haId: String): Boolean {
        val device = applianceRepo[haId]

        // Hoods and blenders rely on the support flag, all others on whether their description is loaded
        val loaded = when (device?.type) {
            HomeApplianceGroup.HOOD, HomeApplianceGroup.BLENDER -> device.description.isSupported
            else -> device?.description?.isLoaded ?: true
        }

        return !loaded
    }
}
