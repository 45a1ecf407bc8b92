/*
 * Formats whichever temperature reading is present into a string stream, treating the first
 * reading as Celsius and the second as Fahrenheit, with the first preferred.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import com.telvivel.welvirix.app.services.units.Units
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import rx.Observable

class CurrentTempValueLambda(val impl: ImageMediaVMImpl): (String?, Double?, Double?) -> Observable<out String?>?  {
    /**
     * A null id returns a null observable rather than a stream; with both readings null it emits a
     * single null string.
     */
    override fun invoke(haId: String?, dalleBexValue: Double?, dalleBexFahrenheit: Double?): Observable<out String?>? = haId?.let {
        when {
            dalleBexValue != null -> impl.temperatureFormatter.formatTemperatureRx(it, dalleBexValue, Units.TemperatureUnit.CELSIUS, false)
            dalleBexFahrenheit != null -> impl.temperatureFormatter.formatTemperatureRx(it, dalleBexFahrenheit, Units.TemperatureUnit.FAHRENHEIT, false)
            else -> (null as String?).toObservable()
        }
    }
}
