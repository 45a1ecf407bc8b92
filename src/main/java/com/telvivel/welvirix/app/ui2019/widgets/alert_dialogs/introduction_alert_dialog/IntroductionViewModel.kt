/*
 * Exposes what the introduction dialog reads: title, button label, optional button action, and the
 * pages, whose count also sizes the indicator.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog

import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogViewModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.functions.Action0

interface IntroductionViewModel : AlertDialogViewModel {
    val title: StringAppValue
    val models: List<IntroductionPagerModel>
    val buttonAction: Action0?
    val buttonName: StringAppValue
}
