/*
 * Declares the single operation that gets consumption values for a program key and an appliance
 * from a parameter map, delivered as an RxJava Observable.
 */
package app.consumption

import com.telvivel.welvirix.app.model.dao.ConsumptionValuesPrimary
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.appliance.ApplianceInformation
import rx.Observable

interface ConsumptionValuesSource {
    fun fetch(
        map: Map<String, String>,
        programKey: String,
        applianceInformation: ApplianceInformation): Observable<ConsumptionValuesPrimary>
}
