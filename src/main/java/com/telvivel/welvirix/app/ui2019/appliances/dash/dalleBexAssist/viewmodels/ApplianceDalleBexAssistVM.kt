/*
 * Screen contract for the meat-probe assistant: flags for enabling the picker, the picker's view
 * state, the label describing the current pick, and the action run when the user applies it.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.viewmodels

import android.text.Spanned
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexAssistControlViewState
import rx.Observable

interface ApplianceDalleBexAssistVM : ViewModelOwner {
    fun observeIsProgramSelected(): Observable<Boolean>
    fun observeIsSelectable(): Observable<Boolean>
    val dalleBexControlState: Observable<DalleBexAssistControlViewState>
    fun pickedDalleBexLabel(): Observable<Spanned>
    val applyAction: () -> Unit
}
