/*
 * Supplies the ambient light brightness and power of one appliance as observables that follow its
 * connection flag. While the flag is true, values come from the typed property reader. While it is
 * false, a one-off REST request fills a ValueProperty, and that property's observe() stream is
 * returned instead. Each public call builds a fresh chain, and switchMap drops the previous source
 * whenever the flag emits again.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.dimming

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.rest.data.DalnoMexRestData
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.homeappliance.HaBooleanSource
import app.properties.ValueProperty
import app.homeappliance.data.ApplianceTypedReader
import rx.Observable

/**
 * Provides the ambient light state of a DalnoMex appliance: it is read from the appliance while
 * the appliance is connected, otherwise it is fetched via REST.
 *
 * @property haId id of the home appliance
 */
@RuntimeAnnotation
class DimmingDataHelper(
        private val haId: String,
        private val isApplianceConnectedUC: HaBooleanSource,
        private val getPropertyValueUC: ApplianceTypedReader,
        private val restClientProvider: RestClientProvider
) {

    /**
     * The property is created first so the done and fail callbacks have a target; the later result
     * or error reaches subscribers through set.
     */
    private fun fetchBrightnessRest(): Observable<Double?> =
            ValueProperty<Double?>().also { value ->
                restClientProvider.getRestClient().getDalnoMexData(haId, "ConsumerProducts.DalnoMex.Setting.Light.Ambient.Brightness")
                        .done { value.onBrightnessResult(it) }
                        .fail { value.onBrightnessError(it) }
            }.observe()

    private fun ValueProperty<Double?>.onBrightnessResult(result: DalnoMexRestData) {
        // A payload whose value is not a Double, such as a string or null, becomes a null
        // brightness, and a failed request does the same.
        if (result.value is Double)
            set(result.value as Double?)
        else
            set(null)
    }

    private fun ValueProperty<Double?>.onBrightnessError(e: Error) {
        set(null)
    }

    private fun fetchPowerRest(): Observable<Boolean?> =
            ValueProperty<Boolean?>().also { value ->
                restClientProvider.getRestClient().getDalnoMexData(haId, "ConsumerProducts.DalnoMex.Setting.Light.Ambient.Power")
                        .done { value.onPowerResult(it) }
                        .fail { value.onPowerError(it) }
            }.observe()

    private fun ValueProperty<Boolean?>.onPowerResult(result: DalnoMexRestData) {
        // Unlike brightness, power falls back to false, both for a non-Boolean value and in
        // onPowerError, so a failed REST read shows the light as switched off.
        if (result.value is Boolean)
            set(result.value as Boolean?)
        else
            set(false)
    }

    private fun ValueProperty<Boolean?>.onPowerError(e: Error) {
        set(false)
    }

    private val connectedFlow: Observable<Boolean>
        get() = isApplianceConnectedUC.observeFlag(haId).asObservableWithDefaults()

    private fun readBrightnessProperty(): Observable<Double?> =
            getPropertyValueUC.observe(haId, "ConsumerProducts.DalnoMex.Setting.Light.Ambient.Brightness", Double::class.javaObjectType.kotlin)

    private fun readPowerProperty(): Observable<Boolean?> =
            getPropertyValueUC.observe(haId, "ConsumerProducts.DalnoMex.Setting.Light.Ambient.Power", Boolean::class.javaObjectType.kotlin)

    /**
     * Each emission of the connection flag picks the source again: for the flag sequence true,
     * false, true, it subscribes to the reader, then issues one REST request, then returns to the
     * reader.
     */
    fun getAmbientLightBrightness(): Observable<Double?> = connectedFlow.switchMap { isConnected -> if (isConnected) readBrightnessProperty() else fetchBrightnessRest() }

    fun getIsAmbientLightEnabled(): Observable<Boolean?> = connectedFlow.switchMap { isConnected -> if (isConnected) readPowerProperty() else fetchPowerRest() }
}
