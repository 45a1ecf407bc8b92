/*
 * Loads prices from the injected source and passes any error through unchanged.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.usecases

import com.telvivel.welvirix.app.base.Either
import app.energy.EnergySlot
import app.energyprice.remote.EnergyPriceSource
import app.result.Result2

/**
 * Implementation
 *
 */
class GetEnergyPricesUCImpl(private val energyPricesRepo: EnergyPriceSource) : GetEnergyPricesUC {

    override suspend fun execute(): Either<Result2, List<EnergySlot>> {
        // sortedBy returns a new ascending list and is stable, so slots with equal start dates
        // keep their fetched order.
        return when(val result = energyPricesRepo.fetchPrices()) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> Either.Right(result.value.sortedBy { it.startDate })
        }
    }
}
