package com.telvivel.welvirix.app.ui2019.widgets.energyprice.sources.remote

import com.telvivel.welvirix.app.base.Either
import app.energy.EnergySlot
import app.result.Result2

/**
 * A interface to fetch energy prices
 */
interface EnergyPriceRemoteSource {

    /**
     * Fetch the energy prices
     */
    suspend fun getEnergyPrices(): Either<Result2, List<EnergySlot>>
}
