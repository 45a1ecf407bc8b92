/*
 * Builds the Automatic VitaFresh settings screen state for one appliance, identified by haId, as a
 * Compose state value. On start, the view model observes the appliance's compartments and turns
 * each one into an item model. Each item combines a title, an auto-detection switch, a preset tile
 * and a list of appliance features, all built from reactive lookups of titles, icons, writability
 * and property keys. Whenever any source emits, the whole item list is rebuilt and stored. The
 * article link is read once, at construction.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.core.uicomponents.views.switch_.SwitchModel
import com.telvivel.welvirix.core.uicomponents.views.tiles.programtile.ProgramTileModel
import com.telvivel.welvirix.domain.automaticvitafresh.usecases.GetActionHandlerLinkUC
import com.telvivel.welvirix.domain.automaticvitafresh.usecases.GetAutomaticVitaFreshCompartmentsUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeature
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeatures
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import compartment.AutomaticVitaFreshCompartmentInfo
import app.appvalues.asAppValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import lists.GetListPropertyKeysUC
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.BooleanValueObserver

class AutomaticVitaFreshSettingsVM(
    private val haId: String,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val changePropertyValueUC: ApplianceValueWriter,
    private val getAVFCompartmentsUC: GetAutomaticVitaFreshCompartmentsUC,
    private val isPropertyWritableUC: ApplianceStateReader,
    private val getListPropertyKeysUC: GetListPropertyKeysUC,
    private val hasPropertyAReferencedPropertyUC: BooleanValueObserver,
    getAutomaticVitaFreshArticleUrlUC: GetActionHandlerLinkUC
) : ViewModel() {

    private val state = mutableStateOf(AutomaticVitaFreshSettingsState())

    init {
        // Each write copies the latest state, so storing the article URL keeps any item list
        // already set, and later list emissions keep the URL.
        viewModelScope.launch {
            getAutomaticVitaFreshSettingItemModels().collect {
                setState(getState().copy(settingItemModels = it))
            }
        }
        setState(
            getState().copy(
                articleUrl = getAutomaticVitaFreshArticleUrlUC.getActionHandlerLink(haId)
            )
        )
    }

    fun getState(): AutomaticVitaFreshSettingsState {
        return state.value
    }

    private fun setState(newState: AutomaticVitaFreshSettingsState) {
        state.value = newState
    }

    /**
     * flatMapLatest drops the models built for an earlier compartment list as soon as a new list
     * arrives.
     */
    private fun getAutomaticVitaFreshSettingItemModels(): Flow<List<AutomaticVitaFreshSettingItemModel>> =
        getAVFCompartmentsUC.observeCompartments(haId).flatMapLatest { avfCompartmentList ->
            createModels(avfCompartmentList)
        }

    private fun createModels(
        avfCompartmentList: List<AutomaticVitaFreshCompartmentInfo>
    ): Flow<List<AutomaticVitaFreshSettingItemModel>> =
        if (avfCompartmentList.isEmpty()) flowOf(emptyList()) else combine(
            avfCompartmentList.map { compartment ->
                combine(
                    getCompartmentTitle(compartment.type.value),
                    getSwitchInfo(compartment.autoDetectionEnabled.key, compartment.autoDetectionEnabled.value),
                    getProgramTileModel(
                        compartment.presetName.key,
                        compartment.presetName.value,
                        compartment.activePresetByAutoDetection.key,
                        compartment.activePresetByAutoDetection.value,
                    ),
                    getFeatures(compartment.identifier),
                ) { title, switch, programTile, features ->
                    AutomaticVitaFreshSettingItemModel(
                        title ?: StringAppValueEmpty,
                        switch,
                        programTile,
                        ApplianceFeatures(features)
                    )
                }
            }
        ) { it.toList() }

    // Keeps only the keys that reference another property; transition keys are skipped.
    private fun filterForApplianceControl(keys: List<String>): Flow<List<String>> {
        // Matching is by substring, so any key that contains the transition marker anywhere is
        // dropped.
        val nonTransitionKeys = keys.filter { !it.contains(CompartmentKey.TRANSITION_ONGOING.value) }
        return if (nonTransitionKeys.isEmpty()) {
            flowOf(emptyList())
        } else {
            // Each key maps to itself or null from its reference check, and nulls are removed. The
            // original key order is kept, and nothing is emitted until every check has reported.
            combine(
                nonTransitionKeys.map { key ->
                    hasPropertyAReferencedPropertyUC.observeBoolean(haId, key).asFlow().map { include ->
                        key.takeIf { include }
                    }
                }
            ) { it.filterNotNull().toList() }
        }
    }

    /**
     * Despite the parameter name, this is a plain substring test, not a regular expression.
     */
    private fun findFirstMatching(regex: String, keys: List<String>): String? {
        return keys.firstOrNull { it.contains(regex) }
    }

    private fun getCompartmentTitle(key: String?): Flow<StringAppValue?> {
        return if (key == null) {
            // A null title is replaced by StringAppValueEmpty in createModels.
            flowOf(null)
        } else {
            getFeatureKeyTitleUC.executeRx(haId, key).asFlow()
                .map { title -> title?.let { StringAppValuePlain(it) } }
        }
    }

    private fun getFeatures(compartmentId: String): Flow<List<ApplianceFeature>> {
        // A new key list cancels the pending reference checks for the previous one.
        return getListPropertyKeysUC.executeRx(haId, compartmentId)
            .flatMapLatest { keys ->
                filterForApplianceControl(keys)
            }
            .map { filteredKeys ->
                createFeatureList(filteredKeys)
            }
    }

    // The preset key and the supported presets key are combined into a single feature.
    private fun createFeatureList(filteredKeys: List<String>): List<ApplianceFeature> {
        // Example with keys [K1, K2, K3], where K1 contains the supported-presets marker and K2
        // contains the preset marker. The result is [feature(K3), feature(K2, K1)]: the leftover
        // keys come first and the combined feature last.
        val supportedPreset =
            findFirstMatching(CompartmentKey.SUPPORTED_PRESETS.value, filteredKeys)
        val regex = CompartmentKey.PRESET.value
        // The supported-presets key is removed before searching for the preset key, so it can
        // never be picked as the active preset even if it also contains the preset marker.
        val presetWithoutSupportedPreset = filteredKeys.filter { it != supportedPreset }
        val programState = findFirstMatching(regex, presetWithoutSupportedPreset)

        return if (programState != null && supportedPreset != null) {
            val restInRackWithoutSupportedPrograms =
                filteredKeys.filter { it != programState && it != supportedPreset }
            restInRackWithoutSupportedPrograms.toApplianceFeatures(haId) + createActiveFeature(
                programState,
                supportedPreset
            )
        } else {
            // If either key is missing, every key becomes its own single-key feature and nothing
            // is merged.
            filteredKeys.toApplianceFeatures(haId)
        }
    }

    private fun List<String>.toApplianceFeatures(haId: String) =
        map { featureKey -> ApplianceFeature(haId, listOf(featureKey)) }

    private fun createActiveFeature(activeKey: String, supportedItemsKey: String) =
        ApplianceFeature(haId, listOf(activeKey, supportedItemsKey))

    private fun isPropertyWritable(haId: String, key: String): Flow<Boolean> =
        isPropertyWritableUC.observeState(haId, key)

    private fun getPresetIcon(
        isCustomPreset: Boolean,
        presetNameValue: String
    ): Flow<DrawableAppValue?> {
        // A writable preset name is treated as a custom preset. Custom presets use one fixed
        // custom-preset icon key instead of an icon looked up by the preset name.
        return getFeatureKeyIconUC.executeRx(
            haId,
            presetNameValue.takeUnless { isCustomPreset }
                ?: "Refrigeration.Common.EnumType.FoodPresets.Custom"
        ).map { drawable ->
            drawable?.asAppValue()
        }.asFlow()
    }

    private fun getPresetTitle(
        isCustomPreset: Boolean,
        presetNameValue: String
    ): Flow<StringAppValue> {
        // A custom preset shows its raw value as the title. Other presets look up a title for the
        // value.
        return if (isCustomPreset) flowOf(StringAppValuePlain(presetNameValue))
        else
            getFeatureKeyTitleUC.executeRx(haId, presetNameValue)
                .map { title -> title.asAppValue() }.asFlow()
    }

    private fun getProgramTileModel(
        presetNameKey: String,
        presetNameValue: String?,
        activePresetByAutoDetectionKey: String,
        selectedByAI: Boolean?
    ): Flow<ProgramTileModel?> {
        // Without a preset value there is no tile, and the item's programTileModel is null.
        return if (presetNameValue == null) {
            flowOf(null)
        } else {
            // A change in writability rebuilds both the title and the icon, since both depend on
            // the custom-preset flag.
            isPropertyWritable(haId, presetNameKey).flatMapLatest { isCustomPreset ->
                combine(
                    getPresetTitle(isCustomPreset, presetNameValue),
                    getPresetIcon(isCustomPreset, presetNameValue),
                    getFeatureKeyIconUC.executeRx(haId, activePresetByAutoDetectionKey)
                        .asFlow()
                ) { title, icon, aiIcon ->
                    val displayAiIcon =
                        if (selectedByAI == true && !isCustomPreset && aiIcon != null) aiIcon.asAppValue() else
                            null
                    // The end icon appears only when auto-detection selected the preset
                    // (selectedByAI is exactly true), the preset is not custom, and an icon
                    // exists. For example, selectedByAI = null gives no end icon.
                    ProgramTileModel(
                        title = title,
                        startIcon = icon,
                        endIcon = displayAiIcon,
                        enabled = true,
                        description = null,
                        clickAction = {
                        }
                    )
                }
            }
        }
    }

    private fun getSwitchInfo(key: String, value: Boolean?): Flow<SwitchModel?> {
        // All three lookups must emit before any model appears. A null value still yields null
        // here, even after they do. The switch is enabled only while the key is writable, and a
        // missing title becomes an empty string.
        return combine(
            getFeatureKeyTitleUC.executeRx(haId, key).asFlow(),
            getFeatureKeyIconUC.executeRx(haId, key).asFlow(),
            isPropertyWritableUC.observeState(haId, key),
        ) { title, icon, isWritable ->
            value?.let {
                // Toggling writes the new boolean to the same key. The checked state shown changes
                // only when the observed compartment data emits again.
                SwitchModel(
                    title = title?.toString() ?: "",
                    icon = icon,
                    checked = it,
                    enabled = isWritable
                ) { newState ->
                    changePropertyValueUC.writeValue(
                        homeApplianceId = haId,
                        key = key,
                        value = newState
                    )
                }
            }
        }
    }
}
