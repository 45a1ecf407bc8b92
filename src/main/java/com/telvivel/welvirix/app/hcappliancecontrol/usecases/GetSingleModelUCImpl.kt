/*
 * Builds a typed control model for one appliance property, with the model class picked from the
 * property's value type. Every model is wired to the same injected readers and writer. It gets a
 * current-value stream that falls back to the default-value reader when the value reader emits
 * null. It also gets a stream of possible values filtered to the model's element type, a
 * writability stream, and a callback that writes new values. Each call creates new streams, so
 * models share nothing beyond these injected collaborators.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import app.homeappliance.data.ApplianceFlowTypedReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.ListValueReader
import com.telvivel.welvirix.app.hcappliancecontrol.data.BooleanModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.ControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.DoubleModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.EnumModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.IntegerModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.StringModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.TemperatureModel
import com.telvivel.welvirix.app.services.units.Units.TemperatureUnit
import com.telvivel.welvirix.core.homeappliance.api.data.ThrottleTime
import com.telvivel.welvirix.core.homeappliance.api.data.ValueType
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

class GetSingleModelUCImpl(
        private val getPropertyValueUC: ApplianceTypedReader,
        private val getPropertyPossibleValuesUC: ListValueReader,
        private val getPropertyDefaultValueUC: ApplianceFlowTypedReader,
        private val isPropertyWritableUC: ApplianceStateReader,
        private val changePropertyValueUC: ApplianceValueWriter
) : FmfValueUseCase {
    /**
     * A null valueType, or any type not listed here, yields null, so callers must handle a missing
     * model. Both temperature types build a TemperatureModel and differ only in the unit passed:
     * TEMPERATURE_FAHRENHEIT gives unit FAHRENHEIT.
     */
    override fun getValue(haId: String, fmfKey: String, valueType: ValueType?): ControlModel<*>? {
        return when (valueType) {
            ValueType.TEMPERATURE_CELSIUS -> createTemperatureModel(haId, fmfKey, TemperatureUnit.CELSIUS)
            ValueType.TEMPERATURE_FAHRENHEIT -> createTemperatureModel(haId, fmfKey, TemperatureUnit.FAHRENHEIT)
            ValueType.ENUMERATION -> createEnumModel(haId, fmfKey)
            ValueType.BOOLEAN -> createBooleanModel(haId, fmfKey)
            ValueType.STRING -> createStringModel(haId, fmfKey)
            ValueType.PERCENT -> createDoubleModel(haId, fmfKey)
            ValueType.RGB_COLOR -> createIntegerModel(haId, fmfKey)
            else -> null
        }
    }

    /**
     * The unnamed null is the fourth constructor argument, passed by position between named ones.
     * Kotlin accepts this only while every argument before it stays in its declared position, so
     * reordering the named arguments above it breaks compilation.
     */
    private fun createBooleanModel(haId: String, fmfKey: String) = BooleanModel(
        haId = haId,
        fmfKey = fmfKey,
        currentValue = currentValueFlow(haId, fmfKey),
        null,
        possibleValues = possibleValuesFlow(haId, fmfKey),
        writeable = writableFlow(haId, fmfKey),
        changeValue = createChangeValueCallback(haId, fmfKey)
    )

    private fun createEnumModel(haId: String, fmfKey: String) = EnumModel(
        haId = haId,
        fmfKey = fmfKey,
        currentValue = currentValueFlow(haId, fmfKey),
        null,
        possibleValues = possibleValuesFlow(haId, fmfKey),
        writeable = writableFlow(haId, fmfKey),
        changeValue = createChangeValueCallback(haId, fmfKey)
    )

    private fun createIntegerModel(haId: String, fmfKey: String) = IntegerModel(
        haId = haId,
        fmfKey = fmfKey,
        currentValue = currentValueFlow(haId, fmfKey),
        null,
        possibleValues = possibleValuesFlow(haId, fmfKey),
        writeable = writableFlow(haId, fmfKey),
        changeValue = createChangeValueCallback(haId, fmfKey)
    )

    private fun createDoubleModel(haId: String, fmfKey: String) = DoubleModel(
        haId = haId,
        fmfKey = fmfKey,
        currentValue = currentValueFlow(haId, fmfKey),
        null,
        possibleValues = possibleValuesFlow(haId, fmfKey),
        writeable = writableFlow(haId, fmfKey),
        changeValue = createChangeValueCallback(haId, fmfKey)
    )

    /**
     * Same wiring as the other builders, plus the unit chosen in getValue; no value is converted
     * by unit here.
     */
    private fun createTemperatureModel(haId: String, fmfKey: String, unit: TemperatureUnit) = TemperatureModel(
        haId = haId,
        fmfKey = fmfKey,
        currentValue = currentValueFlow(haId, fmfKey),
        null,
        possibleValues = possibleValuesFlow(haId, fmfKey),
        writeable = writableFlow(haId, fmfKey),
        changeValue = createChangeValueCallback(haId, fmfKey),
        unit = unit
    )

    private fun createStringModel(haId: String, fmfKey: String) = StringModel(
        haId = haId,
        fmfKey = fmfKey,
        currentValue = currentValueFlow(haId, fmfKey),
        null,
        possibleValues = possibleValuesFlow(haId, fmfKey),
        writeable = writableFlow(haId, fmfKey),
        changeValue = createChangeValueCallback(haId, fmfKey)
    )

    /**
     * Returning observable with the value or a default value.
     *
     * choose the use case to get the data: if no value is found, the default one is taken
     */
    private inline fun <reified T : Any> currentValueFlow(haId: String, fmfKey: String): Observable<T> =
        getPropertyValueUC.observe(haId, fmfKey, T::class).flatMap {
            // A null emission from the value reader switches to the default-value reader for that
            // emission, and a non-null value is re-emitted as is. T is reified, so T::class is
            // known at runtime for both readers. Because flatMap merges inner streams, each null
            // emission adds another subscription to the default flow.
            if (it == null) {
                getPropertyDefaultValueUC.observe(haId, fmfKey, T::class).asObservableWithDefaults()
            } else
                Observable.just(it)
        }

    private inline fun <reified T : Any> possibleValuesFlow(haId: String, fmfKey: String): Observable<List<T>> =
        getPropertyPossibleValuesUC.observeList(haId, fmfKey).map {
            // Elements whose runtime type is not T are dropped: [1, "a", 2] with T = Int becomes
            // [1, 2], and an empty source list yields an empty ArrayList. T is inferred from the
            // model constructor's parameter type.
            ArrayList(it.filterIsInstance<T>())
        }

    /**
     * Not generic: the writability stream has the same form for every model type.
     */
    private fun writableFlow(haId: String, fmfKey: String) = isPropertyWritableUC.observeState(haId, fmfKey).asObservableWithDefaults()

    /**
     * The callback takes Any, so the value's type is not checked here. Every call passes the value
     * unchanged to the writer with ThrottleTime.NORMAL.
     */
    private fun createChangeValueCallback(haId: String, fmfKey: String): (Any) -> Unit =
            { value -> changePropertyValueUC.writeValue(haId, fmfKey, value, ThrottleTime.NORMAL) }
}
