/*
 * Base class for section view models that may be tied to an appliance model. When one is given,
 * construction subscribes to its view model stream and writes this section's id into each emitted
 * view model. A null model means no subscription.
 */
package com.telvivel.welvirix.app.ui2019.appliances

import android.app.Application
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import rx.schedulers.Schedulers

abstract class SectionBaseAndroidViewModel(application: Application, val homeApplianceModel: ApplianceModel?) :
    BaseViewModel(application) {

    /**
     * Read inside the subscription callback on each emission, not once at construction.
     */
    abstract val sectionId: String?

    init {
        // Marks this section as the selected one on every emitted appliance view model
        homeApplianceModel?.let {
            bindings.subscribeBindingOn(it.homeApplianceViewModelObservable, { homeApplianceViewModel: HomeApplianceViewModel? ->
                homeApplianceViewModel?.selectedSectionId()?.set(sectionId)
            }, Schedulers.computation(), Schedulers.computation())
        }
    }
}
