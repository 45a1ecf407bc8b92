/*
 * Reads an appliance's brand from the registry, either directly or as a stream. The stream
 * re-subscribes to observeBrand on each new appliance the registry emits for the id.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import com.telvivel.welvirix.core.homeappliance.api.data.ProductBrand
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.homeappliance.ProductBrandSource

class GetApplianceProductBrandUCImpl(
    private val repository: HomeApplianceRegistry,
) : ProductBrandSource {

    /**
     * Returns null if haId has no registry entry.
     */
    override fun getProductBrand(haId: String): ProductBrand? =
        repository[haId]?.brand

    /**
     * An absent appliance emits null, unlike the connection and error state streams.
     * distinctUntilChanged then collapses repeated nulls or repeated brands into one emission.
     */
    override fun observeProductBrand(haId: String): Flow<ProductBrand?> =
        repository
            .observeHomeAppliance(haId)
            .flatMapLatest { it?.observeBrand() ?: flowOf(null) }
            .distinctUntilChanged()
}
