/*
 * Gathers the visual fields that swipe models in both directions share, so callers can read them
 * through one sealed type.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Sealed, so a when over its subtypes can be exhaustive without an else branch.
 */
sealed class SwipeModel(
        open val swipeBackgroundColor: ColorAppValue,
        open val swipeBackgroundDrawable: DrawableAppValue? = null,
        open val swipeIcon: DrawableAppValue?,
        open val swipeAccessibilityDescription: StringAppValue? = null
)
