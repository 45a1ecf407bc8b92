/*
 * Declares the observable state of a pairing progress step (percentage, bar color, title,
 * description, and the visibility of the bars, check mark and hint), plus a call to start pairing.
 */
package com.telvivel.welvirix.app.modal_views.ha2ha

import com.telvivel.welvirix.app.modal_views.ModalView
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

interface PairingIntroViewModel: ModalView {

    val progressPercentage: Observable<Int>
    val isCheckMarkVisible: Observable<Boolean>
    val isProgressBarVisible: Observable<Boolean>
    val progressBarColor: Observable<ColorAppValue>
    /**
     * The hint text and the progress description may emit null.
     */
    val hintViewText: Observable<StringAppValue?>
    val progressBarTitle: Observable<StringAppValue>
    val progressBarDescription: Observable<StringAppValue?>
    val isIndeterminateProgressBarVisible: Observable<Boolean>
    val isHintViewVisible: Observable<Boolean>


    fun startPairing()
}
