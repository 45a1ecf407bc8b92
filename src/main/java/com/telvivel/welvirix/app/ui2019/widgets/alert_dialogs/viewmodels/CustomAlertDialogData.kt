/*
 * Holds the caller-chosen content of a custom dialog, with every field defaulting to null.
 * @JvmOverloads gives Java callers constructors that take a leading run of the arguments. Its type
 * is fixed to CUSTOM, which sends it to the factory's custom branch.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.AlertDialogType
import com.telvivel.welvirix.shared.appvalues.AppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class CustomAlertDialogData @JvmOverloads constructor(
    val title: StringAppValue? = null,
    val description: AppValue<out CharSequence>? = null,
    val primaryButtonName: StringAppValue? = null,
    val primaryButtonAction: (() -> Unit)? = null,
    val secondaryButtonName: StringAppValue? = null,
    val secondaryButtonAction: (() -> Unit)? = null,
    val dismissAction: (() -> Unit)? = null,
    val image: DrawableAppValue? = null
) : AlertDialogTypeProvider {

    /**
     * This is constant, so create() always routes this data to createCustomDialog, which then
     * accepts it.
     */
    override val type = AlertDialogType.CUSTOM
}
