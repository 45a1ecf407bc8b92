/*
 * Describes a leftward swipe: background color, optional background drawable, icon and
 * accessibility text, plus the action the swipe runs.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import kotlin.Unit

/**
 * swipeAction gets a completion callback and must report through it whether the action succeeded;
 * as a data class, equals also compares this lambda.
 */
data class SwipeLeftModel(
        override val swipeBackgroundColor: ColorAppValue,
        override val swipeBackgroundDrawable: DrawableAppValue? = null,
        val swipeAction: (((succeeded: Boolean) -> Unit) -> Unit),
        override val swipeIcon: DrawableAppValue?,
        override val swipeAccessibilityDescription: StringAppValue? = null
) : SwipeModel(swipeBackgroundColor, swipeBackgroundDrawable, swipeIcon, swipeAccessibilityDescription)
