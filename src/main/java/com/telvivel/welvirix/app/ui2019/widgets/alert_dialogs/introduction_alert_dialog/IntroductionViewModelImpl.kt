/*
 * Implements IntroductionViewModel by forwarding each property to the given
 * IntroductionAlertDialogData, with every getter reading the wrapped data on each access instead
 * of storing its own value.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.functions.Action0

class IntroductionViewModelImpl(private val dialogData: IntroductionAlertDialogData) : IntroductionViewModel {
    override val title: StringAppValue get() = dialogData.title
    override val models: List<IntroductionPagerModel> get() = dialogData.models
    override val buttonAction: Action0? get() = dialogData.buttonAction
    override val buttonName: StringAppValue get() = dialogData.buttonName
}
