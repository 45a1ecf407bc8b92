/*
 * Holds the texts, optional web address and callbacks that a caller supplies for one
 * data-protection dialog. Every field defaults to null, so callers pass only what they need. Its
 * type is always AlertDialogType.DATA_PROTECTION, exposed through AlertDialogTypeProvider.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.data_protection_dialog

import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.AlertDialogType
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogTypeProvider
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * linkAddress is a raw String, not a StringAppValue, so it is used as given and never resolved
 * against a context.
 */
data class DataProtectionDialogData(val title: StringAppValue? = null,
                                    val description: StringAppValue? = null,
                                    val linkTitle: StringAppValue? = null,
                                    val linkAddress: String? = null,
                                    val primaryButtonName: StringAppValue? = null,
                                    val primaryButtonAction: (() -> Unit)? = null,
                                    val secondaryButtonName: StringAppValue? = null,
                                    val secondaryButtonAction: (() -> Unit)? = null,
                                    val dismissAction: (() -> Unit)? = null) : AlertDialogTypeProvider {
    /**
     * This property is declared in the body rather than the constructor, so equals, hashCode and
     * copy ignore it.
     */
    override val type: AlertDialogType
        get() = AlertDialogType.DATA_PROTECTION
}
