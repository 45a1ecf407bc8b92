/*
 * Describes a rightward swipe with the same visual fields as the left model, but its action also
 * gets the View being swiped.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe

import android.view.View
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import kotlin.Unit

/**
 * swipeAction takes a completion callback, which it calls with whether the action succeeded, and
 * the View; data-class equality includes this lambda.
 */
data class SwipeRightModel(
        override val swipeBackgroundColor: ColorAppValue,
        override val swipeBackgroundDrawable: DrawableAppValue? = null,
        val swipeAction: (((succeeded: Boolean) -> Unit), view: View) -> Unit,
        override val swipeIcon: DrawableAppValue?,
        override val swipeAccessibilityDescription: StringAppValue? = null
) : SwipeModel(swipeBackgroundColor, swipeBackgroundDrawable, swipeIcon, swipeAccessibilityDescription)
