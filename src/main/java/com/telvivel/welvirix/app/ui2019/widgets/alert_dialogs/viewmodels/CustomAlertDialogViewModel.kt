/*
 * Adapts a CustomAlertDialogData to AlertDialogViewModel2 by forwarding each property to the data
 * on every read, so the dialog shows exactly what the caller passed. Only the confirm button name
 * gets a fallback.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.AppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes

class CustomAlertDialogViewModel(
    private val dialogData: CustomAlertDialogData
) : AlertDialogViewModel2 {

    /**
     * displayText, defaultImage and trackingData are not overridden, so they keep the interface's
     * null default.
     */
    override val title: StringAppValue? get() = dialogData.title
    override val description: AppValue<out CharSequence>? get() = dialogData.description
    override val primaryAction: (() -> Unit)? get() = dialogData.primaryButtonAction
    override val image: DrawableAppValue? get() = dialogData.image
    override val dismissAction: (() -> Unit)? get() = dialogData.dismissAction
    override val secondaryAction: (() -> Unit)? get() = dialogData.secondaryButtonAction
    /**
     * The type is narrowed to non-null. Without a primaryButtonName, the
     * error_alert_confirm_button string resource is used, so the primary button always has a
     * label.
     */
    override val confirmButtonName: StringAppValue get() = dialogData.primaryButtonName
        ?: StringAppValueRes(R.string.error_alert_confirm_button)
    override val secondaryButtonName: StringAppValue? get() = dialogData.secondaryButtonName
}
