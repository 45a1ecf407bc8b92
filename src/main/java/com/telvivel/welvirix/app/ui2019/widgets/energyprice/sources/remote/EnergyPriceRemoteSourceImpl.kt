/*
 * Adapts the REST layer's result for callers: an error from EnergyPriceRestApi passes through
 * unchanged as Left, while a successful response has its slots mapped to a list of EnergySlot.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.sources.remote

import com.telvivel.welvirix.app.base.Either
import app.energy.EnergySlot
import mapping.toTileList
import app.result.Result2

/**
 * Implementation of [EnergyPriceRemoteSource]
 */
class EnergyPriceRemoteSourceImpl(
    private val energyPriceRestApi: EnergyPriceRestApi
) : EnergyPriceRemoteSource {

    override suspend fun getEnergyPrices(): Either<Result2, List<EnergySlot>> =
        when (val result = energyPriceRestApi.getEnergyPrices()) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                // Only the slots field of the response is kept.
                val converted = result.value.slots.toTileList()
                Either.Right(converted)
            }
        }

}
