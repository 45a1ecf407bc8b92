package com.telvivel.welvirix.domain.appliancecontrol.usecases

import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Returns flow for property value change
 **/
internal interface GetPropertyValueFlowUC {
    /**
     * Emits a new value, or null, each time the property changes.
     */
    fun <T : Any> getPropertyValue(haId: String, fmfKey: String, classType: KClass<T>): Flow<T?>
}
