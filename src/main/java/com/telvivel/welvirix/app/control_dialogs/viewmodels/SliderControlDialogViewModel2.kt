package com.telvivel.welvirix.app.control_dialogs.viewmodels

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderModel
import app.ui.SwitchModel
import rx.Observable

/**
 * isEnabled may emit null as well as true or false.
 */
interface SliderControlDialogViewModel2: ControlDialogViewModel {
    val sliderState: Observable<SliderModel?>
    val valueChanges: Observable<SwitchModel>
    val isEnabled: Observable<Boolean?>
}
