/*
 * Sends a control value for one appliance either straight to a writer or into a store, choosing
 * per appliance id by a flag.
 */
package com.telvivel.welvirix.domain.appliancecontrol.usecases

import app.prilabex.PrilaBexStore
import app.homeappliance.HaFlagProvider
import app.homeappliance.data.ApplianceValueWriter

class SetControlValueUseCaseImpl(
    private val isSynchronousApplianceUC: HaFlagProvider,
    private val changePropertyValueUC: ApplianceValueWriter,
    private val valueCacheRepo: PrilaBexStore
) : SetPropertyValueUC {
    override fun setPropertyValue(haId: String, fmfKey: String, value: Any) {
        if (isSynchronousApplianceUC.getFlag(haId)) {
            changePropertyValueUC.writeValue(haId, fmfKey, value)
        } else {
            // With the flag false nothing goes through the writer; the value is only put into the
            // store under the same id and key.
            valueCacheRepo.put(haId, fmfKey, value)
        }
    }
}
