/*
 * Links a loaded appliance view model to the visibility stream. Each value that isVisible emits is
 * mapped through an OldFridgeContentVisibleFunction built with that view model, and that function
 * performs the navigation.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import rx.Observable
import rx.subjects.BehaviorSubject

class OldFridgeContentMapFunction(
    private val isVisible: Observable<Boolean>,
    private val homeApplianceModel: ApplianceModel,
    private val handler: OpenApplianceActionHandler,
    private val cancelSubject: BehaviorSubject<Boolean>,
    private val cancelObservable: Observable<Unit>
) : (HomeApplianceViewModel?) -> Observable<out Any> {
    override fun invoke(model: HomeApplianceViewModel?): Observable<out Any> {
        // The mapping runs once per emission of isVisible, so its navigation side effects repeat
        // for every value emitted.
        return isVisible.map(
            OldFridgeContentVisibleFunction(
                model,
                homeApplianceModel,
                handler,
                cancelSubject,
                cancelObservable
            )
        )
    }
}
