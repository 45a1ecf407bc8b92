/*
 * Data for one preview card: its diff key, title and accessibility text resolved against a
 * Context, an optional image URL, clickability and a click handler.
 */
package com.telvivel.welvirix.app.ui2019.widgets.fridgecontentpreview

import android.view.View
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

@RuntimeAnnotation
data class ContentPreviewItemModel(
    val identifier: String,
    val title: StringAppValue,
    val imageUrl: String?,
    val clickable: Boolean,
    val accessibilityText: StringAppValue,
    val clickAction: (View, Boolean) -> Unit
)
