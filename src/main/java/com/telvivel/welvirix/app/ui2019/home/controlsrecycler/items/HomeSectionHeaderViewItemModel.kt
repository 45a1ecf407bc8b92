/*
 * Holds the header text and an optional color, both resolved against a Context when the header
 * binds.
 */
package com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class HomeSectionHeaderViewItemModel(
    val text: StringAppValue,
    val textColor: ColorAppValue? = null
)
