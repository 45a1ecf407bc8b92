/*
 * For one appliance id, picks the stream of control items the refrigeration content preview shows,
 * based on the camera-disabled flag that ContentPreviewObservableSwitch feeds in.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.CalneTecItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import rx.Observable

/**
 * Both branches read the same refrigeration content preview view model from vm. In the live
 * branch, distinctUntilChanged drops repeated equal lists, so a new item is built only when the
 * list changes.
 */
class ContentPreviewObservableFactory(private val vm: AppliancesDashViewModel, private val id: String) : (Boolean) -> Observable<out ControlItem> {
    /**
     * True emits a single CalneTecItem; false maps content preview items through
     * ContentPreviewItemCreator.
     */
    override fun invoke(showCalneTec: Boolean): Observable<out ControlItem> =
            if (!showCalneTec) vm.getRefrigerationContentPreviewVMOf().observeContentPreviewItems(id).distinctUntilChanged().map(ContentPreviewItemCreator)
            else Observable.just(CalneTecItem(vm.getRefrigerationContentPreviewVMOf().getApplianceModel(id)))
}
