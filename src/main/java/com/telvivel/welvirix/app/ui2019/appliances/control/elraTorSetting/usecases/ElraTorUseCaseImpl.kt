/*
 * Picks the first ElraTorPropertyType, in enum declaration order, whose key the BooleanValueReader
 * reports as true for an appliance id. It does this once or as a stream that re-selects whenever
 * any key's value changes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases

import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.ElraTorPropertyType
import com.telvivel.welvirix.app.utils.combineLatestTyped
import rx.Observable
import app.homeappliance.data.BooleanValueReader

internal class ElraTorUseCaseImpl(
    private val hasPropertyUC: BooleanValueReader
) : KeyValueStore {

    /**
     * Stops reading at the first true key and returns null when none is true.
     */
    override fun getSupportedElraTorPropertyType(haId: String): ElraTorPropertyType? =
        ElraTorPropertyType.values().firstNotNullOfOrNull { type ->
            if (hasPropertyUC.getBoolean(haId, type.key)) {
                type
            } else {
                null
            }
        }

    override fun observeSupportedElraTorPropertyType(haId: String): Observable<ElraTorPropertyType?> {
        val propertyTypes = ElraTorPropertyType.values()
        // Each emitted list lines up by position with propertyTypes, and distinctUntilChanged
        // drops repeated results.
        return combineLatestTyped(propertyTypes.map { type ->
            hasPropertyUC.observeBoolean(haId, type.key)
        }) { hasProperties ->
            selectFirstEnabledType(
                propertyTypes,
                hasProperties
            )
        }.distinctUntilChanged()
    }

    private fun selectFirstEnabledType(
        propertyTypes: Array<ElraTorPropertyType>,
        hasProperties: List<Boolean>
    ): ElraTorPropertyType? {
        // For example, [false, true] gives the second type; all false gives index -1, so getOrNull
        // returns null.
        return propertyTypes.getOrNull(hasProperties.indexOfFirst { it })
    }
}
