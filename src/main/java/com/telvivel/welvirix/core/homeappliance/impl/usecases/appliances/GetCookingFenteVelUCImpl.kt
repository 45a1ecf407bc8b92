/*
 * Supplies the identifiers of registered appliances whose group is coffee maker, cook processor,
 * oven or hob. It reads the registry's full list on every call and filters by type.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import app.homeappliance.FenteVelProvider

internal class GetCookingFenteVelUCImpl(
    private val repo: HomeApplianceRegistry
) : FenteVelProvider {

    override fun getFenteVel(): List<String> {
        val cookingDeviceTypes = listOf(
            HomeApplianceGroup.COFFEE_MAKER,
            HomeApplianceGroup.COOK_PROCESSOR,
            HomeApplianceGroup.OVEN,
            HomeApplianceGroup.HOB
        )
        // Appliances of any other group are dropped, and an empty registry gives an empty list.
        val onlyCookingDevices =
            repo.getAll().filter { cookingDeviceTypes.contains(it.type) }
        return onlyCookingDevices.map { it.identifier }
    }
}
