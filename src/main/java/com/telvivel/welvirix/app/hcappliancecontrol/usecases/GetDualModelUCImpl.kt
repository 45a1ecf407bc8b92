/*
 * Assembles a ListModel for a list-valued appliance property. The model holds a stream of the
 * active entry, an optional action that writes the default value, a stream of candidate entries, a
 * writability stream and a writer callback. Each ListEntry pairs a key with the resolved values of
 * the sub-properties listed for it, rebuilt whenever those values or their types change.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import com.telvivel.welvirix.app.hcappliancecontrol.data.ListEntry
import com.telvivel.welvirix.app.hcappliancecontrol.data.ListModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.core.homeappliance.api.data.ThrottleTime
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import com.telvivel.welvirix.shared.utilities.extensions.switchLatest
import lists.GetListPropertyKeysUC
import app.homeappliance.data.ApplianceFlowTypedReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.ListValueReader
import app.homeappliance.data.ValueTypeReader
import rx.Observable

class GetDualModelUCImpl(
    private val getPropertyValueTypeUC: ValueTypeReader,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val getPropertyPossibleValuesUC: ListValueReader,
    private val getSingleModelUC: FmfValueUseCase,
    private val isPropertyWritableUC: ApplianceStateReader,
    private val getListPropertyKeysUC: GetListPropertyKeysUC,
    private val changePropertyValueUC: ApplianceValueWriter,
    private val getPropertyDefaultValueUC: ApplianceFlowTypedReader
) : ActiveItemsUseCase {

    /**
     * Returns a closure rather than writing at once, so callers can write later. Every call in
     * this class uses the default throttle time.
     */
    private fun changeValue(
        haId: String,
        activeItemKey: String,
        throttleTime: ThrottleTime = ThrottleTime.MINIMUM
    ): (Any) -> Unit {
        return {
            changePropertyValueUC.writeValue(haId, activeItemKey, it, throttleTime)
        }
    }

    private fun getListEntry(
        haId: String,
        activeItemKey: String
    ): Observable<ListEntry> {
        // Each new string value of the property starts a fresh inner stream, and switchLatest
        // keeps only the newest one. The inner stream resolves the sub-property keys of
        // activeItemKey, observes each key's type and maps it through getSingleModelUC. Null
        // results are dropped, and if the value is null the entry is keyed by activeItemKey.
        return getPropertyValueUC.observe(haId, activeItemKey, String::class)
            .map { itemKey ->
                getListPropertyKeysUC.executeRx(haId, activeItemKey)
                    .asObservable()
                    .switchMap { subModelKeys ->
                        ObservableUtils.combineAs(
                            subModelKeys.map { key ->
                                getPropertyValueTypeUC.observeValueType(haId, key)
                                    .map { type -> getSingleModelUC.getValue(haId, key, type) }
                            }
                        ) { values -> ListEntry(itemKey ?: activeItemKey, values.filterNotNull()) }
                    }
            }
            .switchLatest()

    }

    private fun possibleValues(
        haId: String,
        supportedItemsKey: String
    ): Observable<List<ListEntry>> {
        // Each string among the possible values is used as a property key and resolved through
        // getListEntry. For example, ["A", 5, "B"] yields entries for A and B only, and a new list
        // replaces the previous combination.
        return getPropertyPossibleValuesUC.observeList(haId, supportedItemsKey)
            .switchMap { possibleValues ->
                ObservableUtils.combineAs(possibleValues.filterIsInstance<String>().map {
                    getListEntry(
                        haId,
                        it
                    )
                }) { it.filterNotNull() }
            }
    }

    // Returns null when the property has no default value.
    private fun selectDefaultListEntry(haId: String, activeItemKey: String): (() -> Unit)? {
        // Reads the default once, when the model is built; the returned action writes that
        // captured value each time it is invoked.
        return getPropertyDefaultValueUC.get(haId, activeItemKey, String::class)?.let {
            { changeValue(haId, activeItemKey).invoke(it) }
        }
    }

    private fun observeWriteable(haId: String, fmfKey: String): Observable<Boolean> {
        return isPropertyWritableUC.observeState(haId, fmfKey).asObservable()
    }

    /**
     * The writer and the writability stream both use activeItemKey, while supportedItemsKey only
     * feeds the list of candidate entries.
     */
    override fun resolve(haId: String, activeItemKey: String, supportedItemsKey: String): ListModel {
        return ListModel(
            haId,
            activeItemKey,
            getListEntry(haId, activeItemKey),
            selectDefaultListEntry(haId, activeItemKey),
            possibleValues(haId, supportedItemsKey),
            observeWriteable(haId, activeItemKey),
            changeValue(haId, activeItemKey)
        )
    }
}
