/*
 * Implements EnergyPriceSource by passing fetchPrices straight to the remote source and returning
 * its Either of Result2 or DEnergySlotData list unchanged.
 */
package app.energyprice.remote

import com.telvivel.welvirix.app.base.Either
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.sources.remote.EnergyPriceRemoteSource
import app.energy.DEnergySlotData
import app.result.Result2

class EnergyPriceRepository(
        private val energyPriceRemoteSource: EnergyPriceRemoteSource
) : EnergyPriceSource {
    override suspend fun fetchPrices(): Either<Result2, List<DEnergySlotData>> = energyPriceRemoteSource.getEnergyPrices()
}
