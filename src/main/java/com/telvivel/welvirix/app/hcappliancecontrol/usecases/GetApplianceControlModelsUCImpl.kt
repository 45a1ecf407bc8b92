package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.ListEntry
import com.telvivel.welvirix.app.utils.combineLatestTyped
import com.telvivel.welvirix.core.homeappliance.api.data.ValueType
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeature
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import app.logging2.loggerOf
import org.koin.core.component.KoinComponent
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ValueTypeReader
import rx.Observable

/**
 * Turns appliance features into observable control models, dropping features that are unavailable
 * or cannot be mapped.
 */
class GetApplianceControlModelsUCImpl(
    private val getPropertyValueTypeUC: ValueTypeReader,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val getDualModelUC: ActiveItemsUseCase,
    private val getSingleModelUC: FmfValueUseCase
) : ApplianceControlUseCase, KoinComponent {

    /*
     * Calls Getters for ApplianceControlModels depending on the size of the fmfKeyList
     */
    override fun execute(elements: List<ApplianceFeature>, changeValueMode: ChangeValueMode): Observable<List<ApplianceControlModel<*>>> {
        // Only features with one or two keys are supported; any other count yields null, which is
        // filtered out below.
        val controlModels = elements.map { feature ->
            when (feature.fmfKeys.size) {
                1 -> getSingleKeyModel(feature, changeValueMode)
                2 -> getDualKeyModel(feature, changeValueMode)
                else -> {
                    loggerOf(this).warn("Only supports features with one or two keys.")
                    Observable.just<ApplianceControlModel<*>?>(null)
                }
            }
        }
        // Nulls are removed, so the result can be shorter than the input; the remaining models
        // keep the input order.
        return combineLatestTyped(controlModels) { it.filterNotNull() }
    }

    /*
     * Observes if all properties for the given list of fmf keys are available
     */
    private fun isAllPropertiesAvailable(haId: String, keys: List<String>) =
        ObservableUtils.allTrue(keys.map { isPropertyAvailableUC.observeAvailability(haId, it).asObservable() })

    /*
     * Builds the appliance control model for the given single key and its type
     */
    private fun buildSingleKeyModel(
        haId: String,
        fmfKey: String,
        valueType: ValueType,
        changeValueMode: ChangeValueMode,
        type: ApplianceControlModel.Type
    ): ApplianceControlModel<*> = ApplianceControlModel(
        type,
        changeValueMode,
        ApplianceControlModel.Info(haId, fmfKey),
        getSingleModelUC.getValue(haId, fmfKey, valueType)
    )

    /*
     * Builds the appliance control model with the given keys
     */
    private fun buildListModel(
        haId: String,
        activeItemKey: String,
        supportedItemsKey: String,
        changeValueMode: ChangeValueMode
    ): ApplianceControlModel<ListEntry> = ApplianceControlModel(
        ApplianceControlModel.Type.LIST_MODEL,
        changeValueMode,
        ApplianceControlModel.Info(haId, activeItemKey),
        getDualModelUC.resolve(haId, activeItemKey, supportedItemsKey)
    )

    /*
     * Getter of the appliance control model for two related (list handling) keys:
     * observe availability of the keys, map each key to its value type and combine these
     * into a list model
     */
    private fun getDualKeyModel(feature: ApplianceFeature, changeValueMode: ChangeValueMode): Observable<ApplianceControlModel<*>?> =
        isAllPropertiesAvailable(feature.haId, feature.fmfKeys).switchMap { isAvailable ->
            if (!isAvailable) return@switchMap Observable.just<ApplianceControlModel<*>?>(null)
            // Each key is paired with its value type, so the keys may arrive in either order.
            combineLatestTyped(feature.fmfKeys.map { key ->
                getPropertyValueTypeUC.observeValueType(feature.haId, key).map { valueType ->
                    Pair(valueType, key)
                }
            }) { typeKeyPairList ->
                /* The UID key holds the active item, the UID_LIST key the supported items */
                val activeItemKey = typeKeyPairList.firstOrNull { it.first == ValueType.UID }?.second
                    ?: return@combineLatestTyped null
                // Both a UID key and a UID_LIST key are required; if either is missing the feature
                // yields null.
                val supportedItemsKey = typeKeyPairList.firstOrNull { it.first == ValueType.UID_LIST }?.second
                    ?: return@combineLatestTyped null
                buildListModel(feature.haId, activeItemKey, supportedItemsKey, changeValueMode)
            }
        }

    /*
     * Getter of the appliance control model of a feature, with a single key:
     * Observe availability, mapping it to the type of the given key and build the single key model
     */
    private fun getSingleKeyModel(feature: ApplianceFeature, changeValueMode: ChangeValueMode): Observable<ApplianceControlModel<*>?> {
        // Guards an empty key list; execute only sends features with exactly one key here.
        val fmfKey = feature.fmfKeys.firstOrNull() ?: return Observable.just(null)
        // While the key is unavailable the feature yields null instead of a model.
        return isPropertyAvailableUC.observeAvailability(feature.haId, fmfKey).asObservable().switchMap { isAvailable ->
            if (!isAvailable) return@switchMap Observable.just<ApplianceControlModel<*>?>(null)
            getPropertyValueTypeUC.observeValueType(feature.haId, fmfKey).map { type ->
                if (type == null) return@map null
                val controlModelType = type.toModelType() ?: return@map null
                buildSingleKeyModel(feature.haId, fmfKey, type, changeValueMode, controlModelType)
            }
        }
    }

    /*
     * Mapping with available ApplianceControlModel-Type
     */
    private fun ValueType.toModelType(): ApplianceControlModel.Type? =
        when (this) {
            // Value types not listed here return null, so those features never get a control
            // model.
            ValueType.BOOLEAN -> ApplianceControlModel.Type.BOOLEAN_MODEL
            ValueType.ENUMERATION -> ApplianceControlModel.Type.ENUM_MODEL
            ValueType.PERCENT -> ApplianceControlModel.Type.PERCENTAGE_MODEL
            ValueType.STRING -> ApplianceControlModel.Type.STRING_MODEL
            // Celsius and Fahrenheit share one temperature model; the value type passed alongside
            // keeps the unit.
            ValueType.TEMPERATURE_CELSIUS,
            ValueType.TEMPERATURE_FAHRENHEIT -> ApplianceControlModel.Type.TEMPERATURE_MODEL
            ValueType.RGB_COLOR -> ApplianceControlModel.Type.RGB_MODEL
            else -> null
        }
}
