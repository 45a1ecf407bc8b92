/*
 * Builds a live control state for one property feature of a home appliance, picking the control
 * from the feature's variant and the property's value type. createControlState reads the value
 * type once, then follows the property's availability flow and switches to a newly built flow each
 * time availability changes. Each builder merges five sources into one state object: writability,
 * title, description, icon and the typed current value. A builder returns null when the value type
 * does not suit its control, and that null reaches subscribers as an emitted null state.
 */
package com.telvivel.welvirix.domain.appliancecontrol.usecases

import app.appvalues.toAppValue
import app.controls.BooleanChipControlState
import app.controls.BooleanSwitchControlState
import app.controls.TemperatureSliderControlState
import app.controls.ValueControlState
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ValueTypeReader
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.core.homeappliance.api.data.ValueType
import com.telvivel.welvirix.domain.appliancecontrol.data.Variant
import com.telvivel.welvirix.domain.appliancecontrol.data.controlStates.TemperatureUnit
import feature.PropertyFeature
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import drawables.DrawableConverter

/**
 * Keeps no mutable state of its own: every call builds fresh flows from the injected readers,
 * keyed by the appliance id and the feature key passed in.
 */
internal class CreateControlStateForPropertyFeatureUCImpl constructor(
    private val getPropertyValueTypeUC: ValueTypeReader,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val isPropertyWritableUC: ApplianceStateReader,
    private val getControlValueUC: GetPropertyValueFlowUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getFeatureKeyDescriptionUC: FeatureKeyTitleProvider,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC
) :
    CreateControlStateForPropertyFeatureUC {
    private fun createBooleanChipControlState(
        valueType: ValueType,
        haId: String,
        key: String
    ): Flow<BooleanChipControlState>? {
        // A BooleanChip feature whose property has any non-BOOLEAN type gets no flow here, so the
        // caller emits null for it.
        if (valueType != ValueType.BOOLEAN) return null
        // combine emits nothing until all five sources have emitted at least once; after that, any
        // single emission rebuilds the whole state from the latest value of each source.
        return combine(
            isPropertyWritableUC.observeState(haId, key),
            getFeatureKeyTitleUC.executeRx(haId, key).asFlow(),
            getFeatureKeyDescriptionUC.executeRx4(haId, key).asFlow(),
            getFeatureKeyIconUC.executeRx(haId, key).asFlow(),
            getControlValueUC.getPropertyValue(haId, key, Boolean::class)
        ) { isWritable, label, description, icon, value ->
            BooleanChipControlState(
                key,
                isWritable,
                label.toAppValue(),
                description.toAppValue(),
                icon?.let { DrawableConverter.convert(it) }?.let { DrawableAppValuePlain.ofDrawable(it) },
                value
            )
        }
    }

    /**
     * Builds the same five-source combination as the chip builder, with the same BOOLEAN check,
     * and differs only in producing a BooleanSwitchControlState.
     */
    private fun createBooleanSwitchControlState(
        valueType: ValueType,
        haId: String,
        key: String
    ): Flow<BooleanSwitchControlState>? {
        if (valueType != ValueType.BOOLEAN) return null
        return combine(
            isPropertyWritableUC.observeState(haId, key),
            getFeatureKeyTitleUC.executeRx(haId, key).asFlow(),
            getFeatureKeyDescriptionUC.executeRx4(haId, key).asFlow(),
            getFeatureKeyIconUC.executeRx(haId, key).asFlow(),
            getControlValueUC.getPropertyValue(haId, key, Boolean::class)
        ) { isWritable, label, description, icon, value ->
            BooleanSwitchControlState(
                key,
                isWritable,
                label.toAppValue(),
                description.toAppValue(),
                icon?.let { DrawableConverter.convert(it) }?.let { DrawableAppValuePlain.ofDrawable(it) },
                value
            )
        }
    }

    private fun createTemperatureSliderControlState(
        valueType: ValueType,
        haId: String,
        key: String
    ): Flow<TemperatureSliderControlState>? {
        // The value type fixes the unit passed into every emitted state. Any other type, BOOLEAN
        // included, returns null before any source is subscribed.
        val temperatureUnit = when (valueType) {
            ValueType.TEMPERATURE_CELSIUS -> TemperatureUnit.CELSIUS
            ValueType.TEMPERATURE_FAHRENHEIT -> TemperatureUnit.FAHRENHEIT
            else -> return null
        }
        // The current value is requested as Double, so the slider gets a numeric temperature in
        // the unit chosen above.
        return combine(
            isPropertyWritableUC.observeState(haId, key),
            getFeatureKeyTitleUC.executeRx(haId, key).asFlow(),
            getFeatureKeyDescriptionUC.executeRx4(haId, key).asFlow(),
            getFeatureKeyIconUC.executeRx(haId, key).asFlow(),
            getControlValueUC.getPropertyValue(haId, key, Double::class),
        ) { isWritable, label, description, icon, value ->
            TemperatureSliderControlState(
                key,
                isWritable,
                label.toAppValue(),
                description.toAppValue(),
                icon?.let { DrawableConverter.convert(it) }?.let { DrawableAppValuePlain.ofDrawable(it) },
                value,
                temperatureUnit
            )
        }
    }

    /**
     * The when has no else branch, so every Variant value needs its own branch here. Branches that
     * return null give that variant no control, and the caller turns this into a null emission.
     */
    private fun createControlStateForVariant(
        haId: String,
        feature: PropertyFeature,
        valueType: ValueType
    ): Flow<ValueControlState<*>>? {
        return when (feature.variant) {
            Variant.EnumList -> {
                null
            }
            Variant.EnumSlider -> {
                null
            }
            Variant.TemperatureSlider -> {
                createTemperatureSliderControlState(valueType, haId, feature.fmfKey)
            }
            Variant.BooleanChip -> createBooleanChipControlState(valueType, haId, feature.fmfKey)
            Variant.BooleanSwitch -> createBooleanSwitchControlState(valueType, haId, feature.fmfKey)
            Variant.TimeSpanSlider -> {
                null
            }
            Variant.TimeSlider -> {
                null
            }
        }
    }

    /**
     * Returns null itself, rather than a flow, when the property has no known value type.
     * Otherwise, if availability emits true and then false, the first emission subscribes to the
     * combined control flow. The false cancels that flow through flatMapLatest and emits null.
     */
    override fun createControlState(haId: String, feature: PropertyFeature): Flow<ValueControlState<*>?>? {

        // The value type is read once per call and is not observed, so every flow built below
        // keeps using the type seen at this moment.
        val valueType = getPropertyValueTypeUC.getValueType(haId, feature.fmfKey)
        return valueType?.let {
            isPropertyAvailableUC.observeAvailability(
                haId, feature.fmfKey
            ).flatMapLatest {
                // Emits null while the property is unavailable or its variant has no control state
                ((if (it) createControlStateForVariant(haId, feature, valueType) else null) ?: flowOf(null))
            }
        }
    }
}
