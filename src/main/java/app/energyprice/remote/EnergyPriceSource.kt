/*
 * Suspending fetch of energy price slots that returns either a Result2 or the slot list.
 */
package app.energyprice.remote

import com.telvivel.welvirix.app.base.Either
import app.energy.DEnergySlotData
import app.result.Result2

interface EnergyPriceSource {
    suspend fun fetchPrices(): Either<Result2, List<DEnergySlotData>>
}
