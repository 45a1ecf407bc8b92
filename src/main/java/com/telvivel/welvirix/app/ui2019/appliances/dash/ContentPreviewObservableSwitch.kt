/*
 * Emits a single null item when content preview is off. Otherwise it follows the camera-disabled
 * flag for the id and uses switchMap to move to the stream ContentPreviewObservableFactory picks.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import rx.Observable

class ContentPreviewObservableSwitch(private val vm: AppliancesDashViewModel, private val id: String) : (Boolean) -> Observable<out ControlItem?> {
    /**
     * switchMap drops the previous inner stream whenever the flag changes, so only one preview
     * source emits at a time.
     */
    override fun invoke(useContentPreview: Boolean): Observable<out ControlItem?> =
            if (!useContentPreview) Observable.just(null)
            else vm.getRefrigerationContentPreviewVMOf().isCameraDisabled(id).distinctUntilChanged().switchMap(ContentPreviewObservableFactory(vm, id))
}
