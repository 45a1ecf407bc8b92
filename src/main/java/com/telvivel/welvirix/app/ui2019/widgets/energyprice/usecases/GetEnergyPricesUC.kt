/*
 * Declares the single operation for loading energy price slots, returning either an error result
 * or the slots.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.usecases

import com.telvivel.welvirix.app.base.Either
import app.energy.EnergySlot
import app.result.Result2

/**
 * Use-Case to get energy prices
 *
 */
interface GetEnergyPricesUC {
    suspend fun execute(): Either<Result2, List<EnergySlot>>
}
