/*
 * Chooses the visibility source by presentation mode: STANDARD follows the view model's
 * fitsToCurrentProcess stream, and DEMO follows its demoModeObservable.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import com.telvivel.welvirix.app.ui2019.appliances.media.ImageMediaVMImpl.PresentationMode
import rx.Observable

private class ImageMediaVMImplVisibleConditionLambda(
    private val viewModel: ImageMediaVMImpl
) : (PresentationMode) -> Observable<out Boolean> {

    override fun invoke(
        it: PresentationMode
    ): Observable<out Boolean> {
        return when(it) {
            PresentationMode.STANDARD -> viewModel.fitsToCurrentProcess()
            PresentationMode.DEMO -> viewModel.demoModeObservable
        }
    }
}
