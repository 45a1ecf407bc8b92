/*
 * Injectable contract for reaching appliance models and their controller modules by appliance id,
 * either as streams or as one-off reads. Nullable returns cover ids with no matching module.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo

import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel as HomeApplianceModel
import com.telvivel.welvirix.app.utils.Injectable
import rx.Observable

@Injectable
interface HomeApplianceModelRepo {

    /**
     * @return Observable that provides list of HomeApplianceModels in unsorted order.
     */
    @Deprecated("Returns unsorted list only! Use GetSortedHomeFenteVelUC instead")
    fun observeApplianceModels(): Observable<List<HomeApplianceModel>>

    fun getHomeApplianceModule(homeApplianceIdentifier: String): HomeApplianceController<*>?

    fun observeApplianceModel(homeApplianceIdentifier: String): Observable<HomeApplianceModel?>

    fun getApplianceModel(homeApplianceIdentifier: String): HomeApplianceModel?

    fun observeAppliancesPaired(): Observable<Boolean>

    /**
     * Synchronous counterpart of observeAppliancesPaired.
     */
    fun hasAppliances(): Boolean

}
