/*
 * Describes commands for a snack bar: hide it, or show it with a message, action button text and
 * colour, a duration and a button callback.
 */
package com.telvivel.welvirix.app.ui2019.base

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

sealed class SnackBarEvent {
    object HideSnackBar : SnackBarEvent()

    data class ShowSnackBar(
        val snackBarMessage: StringAppValue,
        val buttonText: StringAppValue,
        val buttonTextColor: ColorAppValue,
        val length: Int,
        val buttonAction: () -> Unit
    ) : SnackBarEvent()
}
