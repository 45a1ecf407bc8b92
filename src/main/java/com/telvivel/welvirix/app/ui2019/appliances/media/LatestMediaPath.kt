/*
 * Picks the media path stream for a presentation mode; standard mode emits the second element of
 * each latest media info, or null when that info is null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import rx.Observable

internal class LatestMediaPath(private val vm: ImageMediaVMImpl) :
    (ImageMediaVMImpl.PresentationMode) -> Observable<out String?> {
    override fun invoke(mode: ImageMediaVMImpl.PresentationMode): Observable<out String?> =
        when (mode) {
            ImageMediaVMImpl.PresentationMode.STANDARD -> vm.latestMediaInfo().map { it?.second }
            // switchMap drops the previous inner stream on each flag change, so a false flag emits
            // one null.
            ImageMediaVMImpl.PresentationMode.DEMO -> vm.isVitoAppliance().switchMap { isAppVito ->
                if (isAppVito) vm.demoLatestMediaPath() else Observable.just(null)
            }
        }
}
