/*
 * Leading icon of a navigation item: the drawable is required and the background defaults to the
 * theme backgroundColor attribute.
 */
package com.telvivel.welvirix.app.ui2019.widgets.navigation

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue

data class StartIcon(
        val bgColor: ColorAppValue = ColorAppValueAttr(R.attr.backgroundColor),
        val imageDrawable: DrawableAppValue
)
