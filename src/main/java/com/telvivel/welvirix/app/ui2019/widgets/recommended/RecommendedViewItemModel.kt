/*
 * Holds the data for one recommended page. As a data class it compares clickAction by lambda
 * reference, so two models with the same content but different lambdas are not equal.
 */
package com.telvivel.welvirix.app.ui2019.widgets.recommended

import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.adjusted.IdentifiableItem
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class RecommendedViewItemModel(
    override val id: String,
    val title: StringAppValue,
    val description: StringAppValue,
    val backgroundImage: DrawableAppValue,
    val clickAction: () -> Unit,
) : IdentifiableItem
