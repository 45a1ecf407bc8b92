/*
 * Describes one navigation row: title, enabled flag, optional leading icon, trailing icon, display
 * variant, accessibility text, and a click callback taking the View and a Boolean. Equality as a
 * data class includes the lambda, which compares by reference.
 */
package com.telvivel.welvirix.app.ui2019.widgets.navigation

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes

@RuntimeAnnotation
data class NavigationItemModel(
        val title: StringAppValue,
        val enabled: Boolean,
        val startIcon: StartIcon? = null,
        val endIcon: EndIcon = EndIcon(),
        val configuration: ViewConfiguration = ViewConfiguration.DEFAULT,
        val accessibilityClickActionText: StringAppValue = StringAppValueRes(R.string.accessibility_open_text),
        val clickAction: (View, Boolean) -> Unit
)
