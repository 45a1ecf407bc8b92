/*
 * Turns a ListModel's possible values into a live list of preset display infos. For each entry,
 * observePresets combines five streams into one PresetListSource.Info: the name text and icon, the
 * formatted temperature, the humidity title and icon, a writeable flag and an optional AI icon.
 * The streams for all entries are then combined into one list. Each sub-value is found by matching
 * a ListKey text against the ids of the entry's children and checking the model type. Whether any
 * child is writeable decides both the shown name text and the icon key.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.hcappliancecontrol.data.BooleanModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.EnumModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.ListEntry
import com.telvivel.welvirix.app.hcappliancecontrol.data.ListModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.StringModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.TemperatureModel
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.homeappliance.usecases.TemperatureFormatter
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import rx.Observable
import kotlin.reflect.KClass
import kotlin.reflect.safeCast

class GetPrfPresetInfoVMImpl(
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val formatTemperatureUC: TemperatureFormatter
) : PresetListSource {

    private fun getNameTextIcon(listEntry: ListEntry): Observable<Pair<String, Drawable?>> =
        findListEntryValue(listEntry, ListKey.NAME, StringModel::class)
            ?.let { model ->
                model.currentValue.switchMap {
                    // A null name still emits an empty title and no icon, so the combined preset
                    // is not held back waiting for this stream.
                    if (it == null) {
                        Observable.just(Pair("", null))

                    } else {
                        // Emits only once both text and icon have produced a value, and switchMap
                        // drops the pair built for the previous name when the name changes.
                        Observable.combineLatest(
                            getFormattedText(model.haId, listEntry, it),
                            getIcon(model.haId, listEntry, it),
                            ::Pair
                        )
                    }
                }
            }
        ?: Observable.just(Pair("", null))


    /**
     * Formats with the model's haId and unit, and gives null when the TEMPERATURE entry or its
     * current value is missing.
     */
    private fun getTemperatureFormattedText(listEntry: ListEntry): Observable<String?> =
        findListEntryValue(listEntry, ListKey.TEMPERATURE, TemperatureModel::class)
            ?.let { model ->
                model.currentValue.map {
                    if (it == null) {
                        null

                    } else {
                        formatTemperatureUC.formatTemperature(
                            model.haId,
                            it,
                            model.unit
                        )
                    }
                }
            }
        ?: Observable.just(null)

    // A preset counts as custom as soon as any of its entries is writeable.
    private fun isAnyWriteable(listEntry: ListEntry): Observable<Boolean> =
        ObservableUtils.anyTrue(listEntry.list.map { it.writeable })

    /**
     * Without an AI model a single null is emitted so the per-entry combineLatest can still fire.
     * Otherwise the icon for its fmfKey is widened to a nullable Drawable.
     */
    private fun getAiSelectedModelIcon(aiSelectedModel: BooleanModel?): Observable<Drawable?> =
        if (aiSelectedModel == null) (null as Drawable?).toObservable()
        else getFeatureKeyIconUC.executeRx(aiSelectedModel.haId, aiSelectedModel.fmfKey).map<Drawable?> { it }

    // Custom presets show their raw value, the others the translated feature key title.
    private fun getFormattedText(
        haId: String,
        listEntry: ListEntry,
        value: String
    ): Observable<String> =
        isAnyWriteable(listEntry).flatMap { isCustom ->
            if (isCustom) Observable.just(value) else getFeatureKeyTitleUC.executeRx(haId, value).map { it ?: value }
        }

    private fun getHumidityTextIcon(listEntry: ListEntry): Observable<Pair<String?, Drawable?>> =
        findListEntryValue(listEntry, ListKey.HUMIDITY, EnumModel::class)
            ?.let { model ->
                model.currentValue.switchMap {
                    // A missing humidity value gives a null title and icon pair instead of no
                    // emission.
                    if (it == null) {
                        Observable.just(Pair(null, null))
                    } else {
                        Observable.combineLatest(
                            getFeatureKeyTitleUC.executeRx(model.haId, it),
                            getFeatureKeyIconUC.executeRx(model.haId, it),
                            ::Pair
                        )
                    }
                }
            }
        ?: Observable.just(Pair(null, null))

    /**
     * All writeable presets share the fixed Custom icon key, while the others look up the icon of
     * their own name value.
     */
    private fun getIcon(
        haId: String,
        listEntry: ListEntry,
        value: String
    ): Observable<Drawable> =
        isAnyWriteable(listEntry)
            .flatMap { isCustom ->
                getFeatureKeyIconUC.executeRx(
                    haId,
                    if (isCustom) "Refrigeration.Common.EnumType.FoodPresets.Custom" else value
                )
            }

    // Returns the first entry whose id contains the key, if it has the requested type.
    private fun <T : Any> findListEntryValue(
        listEntry: ListEntry,
        listKey: ListKey,
        classType: KClass<T>
    ): T? {
        // Only the first id that contains the key is checked. If that entry has another type the
        // result is null, even when a later entry would match. Matching is by substring, so the
        // key Name matches any id that contains Name.
        return classType.safeCast(listEntry.list.firstOrNull { listKey.value in it.id })
    }

    override fun observePresets(
        listModel: ListModel,
        aiSelectedModel: BooleanModel?
    ): Observable<List<PresetListSource.Info>> =
        listModel.possibleValues
            .switchMap {
                // switchMap rebuilds every per-entry stream whenever the possible values change,
                // dropping the subscriptions made for the old list.
                val entries: List<ListEntry> = it

                // Each entry emits an Info only after all five of its streams have emitted at
                // least once.
                val entriesObservable = entries.map { listEntry ->
                    Observable.combineLatest(
                        getNameTextIcon(listEntry),
                        getTemperatureFormattedText(listEntry),
                        getHumidityTextIcon(listEntry),
                        isAnyWriteable(listEntry),
                        getAiSelectedModelIcon(aiSelectedModel)
                    ) { nameTextIcon, temperature, humidityTextIcon, isCustom, aiIcon ->
                        PresetListSource.Info(
                            listEntry = listEntry,
                            text = nameTextIcon.first,
                            presetIcon = nameTextIcon.second,
                            temperature = temperature,
                            humidity = humidityTextIcon.first,
                            humidityIcon = humidityTextIcon.second,
                            isCustom = isCustom,
                            aiIcon = aiIcon
                        )
                    }
                }

                // Null values are filtered out of the combined results before the list is emitted.
                ObservableUtils.combineAs(entriesObservable) { it.toList().filterNotNull() }
            }
}
