/*
 * Exposes the teasers for one placement to the UI as an Observable.
 */
package com.telvivel.welvirix.app.ui2019.assist

import android.app.Application
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import rx.Observable

class AssistTeaserViewModel(
    application: Application,
    teaserProvider: TeaserListSource,
    teaserPlacement: String) : BaseViewModel(application) {

    /**
     * Set once, when the view model is created, from the provider and placement given to the
     * constructor.
     */
    val teasers: Observable<List<TeaserUiModel>> = teaserProvider.loadTeasers(teaserPlacement)
}
