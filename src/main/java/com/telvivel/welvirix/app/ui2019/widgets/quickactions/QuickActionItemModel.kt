/*
 * Holds one snapshot of a quick action's display state and its click handler, built by the view
 * model's combined streams and compared by the diff callback.
 */
package com.telvivel.welvirix.app.ui2019.widgets.quickactions

import android.view.View
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * The generated equals also compares clickAction, so two models whose click lambdas are different
 * instances count as changed content even when every other field matches.
 */
@RuntimeAnnotation
data class QuickActionItemModel(
        val identifier: String,
        val icon: DrawableAppValue?,
        val title: StringAppValue,
        val stateText: StringAppValue,
        val contentColor: ColorAppValue,
        val bottomIndicatorVisible: Boolean,
        val enabled: Boolean,
        val clickAction: (View) -> Unit
)
