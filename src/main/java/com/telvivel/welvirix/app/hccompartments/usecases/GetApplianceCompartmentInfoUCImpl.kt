/*
 * Builds a live summary of one appliance compartment (its type, whether it can be changed, a list
 * of display entries and an optional progress bar) from the appliance's property streams.
 * observeCompartmentInfo loads the compartment's property keys, and getCompartmentInfo resolves
 * each needed property by matching a key fragment against that list with findKey. Each part is its
 * own Observable that emits null when its key is absent or inactive, so the combineLatest calls
 * can still emit. Title and preset entries turn a property value into a display title and icon
 * through the feature-key use cases, and temperatures go through the formatter.
 */
package com.telvivel.welvirix.app.hccompartments.usecases

import android.graphics.drawable.Drawable
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ListValueReader
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf.ListKey
import com.telvivel.welvirix.app.hccompartments.data.CompartmentContentType
import com.telvivel.welvirix.app.hccompartments.data.CompartmentKey
import com.telvivel.welvirix.app.hccompartments.data.CompartmentType
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.homeappliance.usecases.TemperatureFormatter
import com.telvivel.welvirix.app.services.units.Units
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.isTrue
import com.telvivel.welvirix.shared.utilities.extensions.or
import compartmentmodel.ProgressBarInfo as ProgressBar2
import lists.GetListPropertyKeysUC
import rx.Observable
import kotlin.reflect.KClass
import com.telvivel.welvirix.app.hccompartments.usecases.CompartmentInfoUseCase as GetApplianceCompartmentInfoUC

/**
 * Every dependency is used only through Rx streams, so each result stays live and re-emits
 * whenever an underlying property, title or icon changes.
 */
class GetApplianceCompartmentInfoUCImpl(
    private val getListPropertyKeysUC: GetListPropertyKeysUC,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val formatTemperatureUC: TemperatureFormatter,
    private val isPropertyWritableUC: ApplianceStateReader,
    private val getPropertyPossibleValuesUC: ListValueReader,
) :
    GetApplianceCompartmentInfoUC {

    /**
     * This value is the time span onto which remainingMinutes scales the remaining fraction, so
     * the minutes it returns fall between 0 and 15 as long as the remaining time does not exceed
     * the maximum possible value.
     */
    private val maxTimeSeconds = 900.0

    override fun observeCompartmentInfo(
        haId: String,
        compartmentId: String
    ): Observable<GetApplianceCompartmentInfoUC.Info?> {
        // An empty key list emits null instead of an Info, and each new key list rebuilds the
        // whole info stream through switchMap.
        return getListPropertyKeysUC.executeRx(haId, compartmentId)
            .asObservableWithDefaults()
            .switchMap { keys ->
                when {
                    keys.isEmpty() -> {
                        Observable.just(null)
                    }
                    else -> {
                        getCompartmentInfo(haId, compartmentId, keys)
                    }
                }
            }
    }

    private fun getCompartmentInfo(
        haId: String,
        compartmentId: String,
        keys: List<String>
    ): Observable<GetApplianceCompartmentInfoUC.Info> {

        // Only the emissions of this stream are used, not its value: each unit change
        // re-subscribes the two temperature streams below, so the readings are formatted again.
        val temperatureUnit = getPropertyValueUC.observe(
            haId,
            "BSH.Common.Setting.TemperatureUnit",
            String::class
        )
        // The type stream is subscribed twice, once to derive the title entry and once as the raw
        // type for Info, where null falls back to CompartmentType.UNKNOWN.
        val type = getPropertyValue(haId, CompartmentKey.TYPE, keys, String::class)
        val access = observeWritable(haId, keys)
        val progressBar = getProgressBar(haId, keys)

        // combineLatest waits for all six sources, and each of them emits null rather than nothing
        // when its property is missing, so a missing property never blocks the content list.
        val contentList = Observable.combineLatest(
            type.switchMap { getTitle(haId, it) },
            temperatureUnit.switchMap { getTemperature(haId, CompartmentKey.TEMPERATURE_CELSIUS, keys) },
            temperatureUnit.switchMap { getTemperature(haId, CompartmentKey.TEMPERATURE_FAHRENHEIT, keys) },
            getPreset(haId, CompartmentKey.PRESET, keys),
            getMode(haId, CompartmentKey.SUPER_MODE, keys),
            getMode(haId, CompartmentKey.FRIDGE_MODE, keys),
            ::toContentList
        )

        return Observable.combineLatest(
            type,
            access,
            contentList,
            progressBar
        ) { compartmentType: String?,
            hasAccess: Boolean,
            content: List<GetApplianceCompartmentInfoUC.Info.Content>,
            progress: ProgressBar2? ->

            GetApplianceCompartmentInfoUC.Info(
                compartmentId,
                compartmentType ?: CompartmentType.UNKNOWN.key,
                hasAccess,
                content,
                progress
            )
        }
    }

    /**
     * Null entries are dropped, and fridgeMode is placed before superMode, unlike the parameter
     * order. For example, if only the title and the Celsius reading exist, the list holds those
     * two entries in that order.
     */
    private fun toContentList(
        title: GetApplianceCompartmentInfoUC.Info.Content?,
        temperatureCelsius: GetApplianceCompartmentInfoUC.Info.Content?,
        temperatureFahrenheit: GetApplianceCompartmentInfoUC.Info.Content?,
        preset: GetApplianceCompartmentInfoUC.Info.Content?,
        superMode: GetApplianceCompartmentInfoUC.Info.Content?,
        fridgeMode: GetApplianceCompartmentInfoUC.Info.Content?
    ): List<GetApplianceCompartmentInfoUC.Info.Content> =
        listOfNotNull(title, temperatureCelsius, temperatureFahrenheit, preset, fridgeMode, superMode)

    private fun getMode(
        haId: String,
        compartmentKey: CompartmentKey,
        keys: List<String>,
    ): Observable<GetApplianceCompartmentInfoUC.Info.Content?> {

        // The mode key is the first compartment key that contains the mode's key fragment. If no
        // key contains it, the method emits a single null.
        val selectedMode = findKey(compartmentKey.value, keys)

        return selectedMode?.let {
            // switchMap drops the title and icon stream as soon as the flag turns false, so an
            // inactive mode produces null and not a stale entry.
            observeBooleanValue(
                haId,
                selectedMode
            ).switchMap {
                // Check if the value is active
                if (it) {
                    getContent(haId, selectedMode, CompartmentContentType.MODE)
                } else {
                    Observable.just(null)
                }
            }
        } ?: Observable.just(null)
    }

    private fun getPreset(
        haId: String,
        compartmentKey: CompartmentKey,
        keys: List<String>,
    ): Observable<GetApplianceCompartmentInfoUC.Info.Content?> {

        // The preset property's value is itself a key string, and the title and icon are looked up
        // for that string rather than for the property key.
        val selectedPreset = getPropertyValue(
            haId,
            compartmentKey,
            keys,
            String::class
        )
        return selectedPreset.switchMap { key ->
            key?.let {
                // When any compartment key contains the supported-presets fragment, the value is
                // treated as an entry of a setting list and resolved through its child properties.
                // Otherwise it is titled directly.
                if (keys.any { it.contains(CompartmentKey.SUPPORTED_PRESETS.value)}) {
                    getContentFromSettingList(haId, key)
                } else {
                    getContent(haId, key, CompartmentContentType.PRESET)
                }
            } ?: Observable.just(null)
        }
    }

    private fun getTemperature(
        haId: String,
        compartmentKey: CompartmentKey,
        keys: List<String>
    ): Observable<GetApplianceCompartmentInfoUC.Info.Content?> {

        // A missing key or a null reading maps to null. The unit comes from the compartment key
        // and not from the appliance setting.
        return getPropertyValue(haId, compartmentKey, keys, Double::class).map {

            var temperature: String? = null

            it?.let {
                val unit = when (compartmentKey) {
                    CompartmentKey.TEMPERATURE_CELSIUS -> Units.TemperatureUnit.CELSIUS
                    CompartmentKey.TEMPERATURE_FAHRENHEIT -> Units.TemperatureUnit.FAHRENHEIT
                    else -> {
                        // This leaves only the let block, so for any other key temperature stays
                        // null and the map emits null.
                        return@let
                    }
                }

                temperature =
                    formatTemperatureUC.formatTemperature(haId, it, unit)
            }

            temperature?.let {
                return@map GetApplianceCompartmentInfoUC.Info.Content(
                    it,
                    null,
                    CompartmentContentType.DESCRIPTION
                )
            }

            return@map null
        }
    }

    private fun getTitle(
        haIdentifier: String,
        key: String?
    ): Observable<GetApplianceCompartmentInfoUC.Info.Content?> {

        // A null compartment type yields a single null, and a null title from the lookup also maps
        // to null, so no title entry is shown.
        key?.let {
            // The key is used to get the key title correctly
            return getFeatureKeyTitleUC.executeRx(
                haIdentifier,
                it
            ).map { title ->
                return@map title?.let {
                    GetApplianceCompartmentInfoUC.Info.Content(
                        it,
                        null,
                        CompartmentContentType.TITLE
                    )
                } ?: run {
                    return@run null
                }
            }
        } ?: run {
            return Observable.just(null)
        }
    }

    private fun getProgressBar(
        haId: String,
        keys: List<String>
    ): Observable<ProgressBar2?> {

        // First check if the defined transition is available
        findKey(CompartmentKey.TRANSITION_FINISH.value, keys)?.let {
            if (it.contains(CompartmentKey.TRANSITION_FINISH.value)) {
                return getDefinedProgressBar(
                    haId,
                    keys,
                    it
                )
            }
        }

        // In second case check if the undefined transition is available
        findKey(CompartmentKey.TRANSITION_ONGOING.value, keys)?.let {
            if (it.contains(CompartmentKey.TRANSITION_ONGOING.value)) {
                return getUndefinedProgressBar(
                    haId,
                    keys
                )
            }
        }

        return Observable.just(null)
    }

    private fun getUndefinedProgressBar(
        haId: String,
        keys: List<String>
    ): Observable<ProgressBar2?> {

        // Any value other than the Off enum produces an indeterminate bar with zero percent and
        // zero minutes.
        return getPropertyValue(
            haId,
            CompartmentKey.TRANSITION_ONGOING,
            keys,
            String::class
        ).map {
            // If it returns OFF, no progress bar has to be shown
            return@map if (it == "Refrigeration.Common.EnumType.Freezer.FridgeModeConversion.Off" || it == null) {
                null
            } else {
                ProgressBar2(0, 0, true)
            }
        }
    }

    private fun getDefinedProgressBar(
        haId: String,
        keys: List<String>,
        key: String
    ): Observable<ProgressBar2?> {

        // Only Int entries of the possible-value list count, and the bar needs at least two of
        // them. The last entry is treated as the maximum.
        return Observable.combineLatest(
            getPropertyValue(
                haId,
                CompartmentKey.TRANSITION_FINISH,
                keys,
                Int::class
            ),
            getPropertyPossibleValuesUC.observeList(
                haId,
                key
            ).map { it.filterIsInstance<Int>() }
        )
        { timeRemainingSeconds: Int?, timeAvailablePossibleValues: List<Int>? ->

            if (timeRemainingSeconds == null || timeAvailablePossibleValues.isNullOrEmpty() || timeAvailablePossibleValues.size < 2) {
                return@combineLatest null
            }

            val timeAvailableMax = timeAvailablePossibleValues.last()
            // Integer division: for possible values [0, 300, 600, 900] the step is (900 - 0) / 4 =
            // 225.
            val timeAvailableStepSize =
                (timeAvailablePossibleValues.last() -
                    timeAvailablePossibleValues.first()) / timeAvailablePossibleValues.size
            // Truncated toward zero: 450 of 900 seconds gives 50, and 899 of 900 gives 99.
            val progressPercent: Int =
                (timeRemainingSeconds.toDouble() / timeAvailableMax
                    .toDouble() * 100).toInt()
            // With 450 remaining seconds out of 900, the result is 900 - 2 * 225 = 450 seconds,
            // and 450 / 60 = 7 minutes after integer division.
            val timeRemaining = remainingMinutes(
                timeRemainingSeconds.toDouble(),
                timeAvailableStepSize.toDouble(),
                timeAvailableMax.toDouble()
            )

            // Check that we are not showing a defined progress bar at 0% or at 100%
            if (progressPercent == 0 || progressPercent == 100) {
                return@combineLatest null
            }

            return@combineLatest ProgressBar2(
                progressPercent,
                timeRemaining,
                false
            )
        }
    }

    /**
     * Return the title and the image for the given key.
     */
    private fun getContent(
        haId: String,
        key: String,
        contentType: CompartmentContentType
    ): Observable<GetApplianceCompartmentInfoUC.Info.Content?> {

        // This waits until both the title and the icon have emitted. A null title yields null even
        // when an icon exists, while a null icon still gives an entry.
        return Observable.combineLatest(
            // The key is used to get the key title correctly
            getFeatureKeyTitleUC.executeRx(haId, key),
            getFeatureKeyIconUC.executeRx(haId, key)
        ) { title: String?, image: Drawable? ->

            return@combineLatest title?.let {
                GetApplianceCompartmentInfoUC.Info.Content(it, image, contentType)
            } ?: run {
                return@run null
            }
        }
    }

    private fun getContentFromSettingList(
        haId: String,
        key: String
    ): Observable<GetApplianceCompartmentInfoUC.Info.Content?> {

        // flatMap does not cancel earlier inner subscriptions, so entries built for earlier
        // child-key or name emissions can still arrive after newer ones.
        return getListPropertyKeysUC.executeRx(haId, key).asObservableWithDefaults()
            .flatMap { childKeys ->

            val valueRead = childKeys.find { it.contains(ListKey.NAME.value) }

            val nameKey = valueRead ?: ""

            getPropertyValueUC.observe(
                haId,
                nameKey,
                String::class
            ).map { it ?: "" }.flatMap { value ->
                isCustomPreset(haId, childKeys).flatMap { isCustom ->
                    // A custom preset is shown by its name with the custom preset icon
                    if (isCustom) {
                        // A custom preset shows its stored name as plain text, while a built-in
                        // preset treats the name value as a feature key to look up its title and
                        // icon.
                        getContentForCustomPreset(haId, value)
                    } else {
                        getContent(haId, value, CompartmentContentType.PRESET)
                    }
                }
            }

        }
    }

    private fun getContentForCustomPreset(
        haId: String,
        name: String
    ): Observable<GetApplianceCompartmentInfoUC.Info.Content?> {

        // Every custom preset uses the icon of this one fixed enum key, and the map emits an entry
        // on each icon emission, with the given name as its title.
        return getFeatureKeyIconUC.executeRx(
            haId,
            "Refrigeration.Common.EnumType.FoodPresets.Custom"
        ).map { image ->
            GetApplianceCompartmentInfoUC.Info.Content(
                name,
                image,
                CompartmentContentType.PRESET
            )
        }
    }

    // A preset counts as custom when one of its child properties is writable
    private fun isCustomPreset(haId: String, keys: List<String>): Observable<Boolean> =
        observeWritable(haId, keys)

    private fun observeBooleanValue(haId: String, key: String): Observable<Boolean> {

        // Both a null reading and false give false, so a mode whose value is missing counts as
        // inactive.
        return getPropertyValueUC.observe(
            haId,
            key,
            Boolean::class
        ).map { it == true }
    }

    private fun <T : Any> getPropertyValue(
        haId: String,
        compartmentKey: CompartmentKey,
        keys: List<String>,
        classType: KClass<T>
    ): Observable<T?> {

        val findKey = findKey(compartmentKey.value, keys)

        // When no key matches, a single null is emitted so that the combining streams downstream
        // can still emit.
        return findKey?.let {
            getPropertyValueUC.observe(
                haId,
                it,
                classType
            )
        } ?: run {
            Observable.just(null)
        }
    }

    private fun observeWritable(haId: String, keys: List<String>): Observable<Boolean> {

        // One writable-state stream is built for each key, and `or` merges them into one Boolean.
        // The same helper backs both the compartment access flag and isCustomPreset.
        val contentList = keys.map {
            isPropertyWritableUC.observeState(haId, it)
        }

        return or(contentList).asObservableWithDefaults()
    }

    private fun remainingMinutes(
        timeRemainingSeconds: Double,
        timeAvailableStepSize: Double,
        timeAvailableMax: Double
    ) =
        (maxTimeSeconds - (timeRemainingSeconds / timeAvailableStepSize) * (maxTimeSeconds /
            (timeAvailableMax / timeAvailableStepSize))).toInt() / 60

    /**
     * Return the first key that contains the given part.
     */
    private fun findKey(regex: String, keys: List<String>) =
        keys.firstOrNull {
            // This is a plain substring test, and the first key in list order wins, so when two
            // keys contain the same fragment the earlier one is used.
            it.contains(regex)
        }
}
