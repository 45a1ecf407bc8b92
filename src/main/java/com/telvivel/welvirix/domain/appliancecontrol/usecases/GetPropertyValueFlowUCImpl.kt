package com.telvivel.welvirix.domain.appliancecontrol.usecases

import app.prilabex.PrilaBexStore
import app.homeappliance.HaFlagProvider
import app.homeappliance.data.ApplianceFlowTypedReader
import app.homeappliance.data.ApplianceTypedReader
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Returns flow for property value change
 * observing [PrilaBexStore] and [ApplianceTypedReader]
 **/
internal class GetPropertyValueFlowUCImpl(
    private val isSynchronousApplianceUC: HaFlagProvider,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val getPropertyDefaultValueUC: ApplianceFlowTypedReader,
    private val valueCacheRepo: PrilaBexStore
) : GetPropertyValueFlowUC {

    /**
     * For appliances where the flag is false, the cache is seeded and then observed.
     */
    override fun <T : Any> getPropertyValue(haId: String, fmfKey: String, classType: KClass<T>): Flow<T?> {
        return if (isSynchronousApplianceUC.getFlag(haId)) {
            // for synchronous appliances we get value directly from appliance data repository
            // without return of default value
            getPropertyValueUC.observeFlow(haId, fmfKey, classType)
        } else {
            // cache the default value if nothing is cached yet
            if (valueCacheRepo.read(haId, fmfKey, classType) == null) {
                // Seeds the cache only when it is empty, so a stored value is never overwritten by
                // the default.
                getPropertyDefaultValueUC.get(haId, fmfKey, classType)
                    ?.also { defaultValue -> valueCacheRepo.put(haId, fmfKey, defaultValue) }
            }
            // The cache is seeded before observing, so the first emission already holds the
            // default when one exists.
            valueCacheRepo.observe(haId, fmfKey, classType)
        }
    }
}
