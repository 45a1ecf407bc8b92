/*
 * Holds a hint's title, icon, button label and button click callback as one value handed to Hint.
 */
package com.telvivel.welvirix.core.uicomponents.views.hint

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class HintModel(
    val title: StringAppValue,
    val icon: DrawableAppValue,
    val buttonText: StringAppValue,
    val buttonClickAction: () -> Unit,
)
