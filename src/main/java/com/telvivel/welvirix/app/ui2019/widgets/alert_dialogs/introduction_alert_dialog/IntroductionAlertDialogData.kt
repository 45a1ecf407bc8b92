/*
 * Carries the text, pages and optional button action for an introduction dialog, and reports its
 * type as INTRODUCTION through AlertDialogTypeProvider.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog

import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.AlertDialogType
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogTypeProvider
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.functions.Action0

data class IntroductionAlertDialogData(
    val title: StringAppValue,
    val buttonName: StringAppValue,
    val models: List<IntroductionPagerModel>,
    val buttonAction: Action0? = null
) : AlertDialogTypeProvider {
    override val type: AlertDialogType
        get() = AlertDialogType.INTRODUCTION
}
