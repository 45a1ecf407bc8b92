/*
 * Reports whether holiday mode is on for one appliance as an Observable<Boolean>. The appliance's
 * connection flag chooses the source. While the flag is true, the value comes from the live
 * appliance property. When it is false, one REST request fills a ValueProperty whose observable
 * carries the answer. A null value, a non-Boolean payload and a failed request all come out as
 * false.
 */
package com.telvivel.welvirix.app.ui2019.appliances.holidaymode

import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.rest.data.DalnoMexRestData
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.homeappliance.HaBooleanSource
import app.properties.ValueProperty
import rx.Observable

@RuntimeAnnotation
class HolidayModeDataHelper(
    private val haId: String,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val restClientProvider: RestClientProvider
) {

    /*
     * Reads the holiday mode setting from the appliance properties while the appliance is connected,
     * otherwise from the REST endpoint.
     */
    fun isHolidayModeActive(): Observable<Boolean> {
        // switchMap unsubscribes the earlier inner source, so a new connection flag replaces
        // the previous source instead of adding one.
        return isApplianceConnectedUC.observeFlag(haId).asObservableWithDefaults().switchMap {
            // Each false emission of the flag calls fetchHolidayModeRest again, so every drop in
            // connection sends a fresh REST request.
            if (it) holidayModeProperty() else fetchHolidayModeRest()
        }.map {
            // Only the property source can emit null, for example before the setting has a value.
            // Such a null is shown as false.
            it ?: false
        }
    }

    private fun holidayModeProperty(): Observable<Boolean?> {
        // The type is read as Boolean::class. The value is typed Boolean?, and the null case is
        // handled by the caller's map.
        return getPropertyValueUC.observe(
            haId,
            "ConsumerProducts.DalnoMex.Setting.HolidayMode",
            Boolean::class
        )
    }

    private fun fetchHolidayModeRest(): Observable<Boolean> {
        // The ValueProperty joins the callback-style REST call to Rx. The observable returned
        // below emits whatever done or fail sets later.
        val isHolidayModeEnabled = ValueProperty<Boolean>()
        restClientProvider.getRestClient().getDalnoMexData(
            haId,
            "ConsumerProducts.DalnoMex.Setting.HolidayMode"
        )
            .done { dalnoMexRestData: DalnoMexRestData ->
                if (dalnoMexRestData.value is Boolean) {
                    // Only a Boolean payload is passed through. Any other value type is treated as
                    // not active.
                    isHolidayModeEnabled.set(dalnoMexRestData.value as Boolean?)
                } else {
                    isHolidayModeEnabled.set(false)
                }
            }
            .fail { error: Error ->
                isHolidayModeEnabled.set(false)
            }
        // A failed request also sets false. Subscribers therefore never receive an error from the
        // REST path, only true or false.
        return isHolidayModeEnabled.observe()
    }
}
