/*
 * Declares what the pairing help step shows beyond the modal basics: an info text, a titled list
 * of explanation items and an instruction graphic, each as an observable.
 */
package com.telvivel.welvirix.app.modal_views.ha2ha

import com.telvivel.welvirix.app.modal_views.ModalView
import com.telvivel.welvirix.app.widgets.viewmodels.ToolButtonViewModel
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

interface PairingHelpViewModel: ModalView {

    val infoText: Observable<StringAppValue>
    val explanationItems : Observable<List<ToolButtonViewModel>>
    val title: Observable<StringAppValue>
    val instructionGraphic: Observable<DrawableAppValue>
}
