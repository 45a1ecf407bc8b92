/*
 * Returns the appliance's program hint stream, or a one-shot empty list when the view model, its
 * hint source or the stream is null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.services.hints.Hint
import kotlin.collections.emptyList
import rx.Observable

internal object ProgramHints : (HomeApplianceViewModel?) -> Observable<List<Hint>> {
    override fun invoke(homeApp: HomeApplianceViewModel?): Observable<List<Hint>> =
        homeApp?.homeApplianceProgramHintDataSource?.hints ?: Observable.just(emptyList<Hint>())
}
