/*
 * Describes one tip entry in the list control: id, title, description, accessibility text, an
 * optional click handler, image or icon, and an enabled flag.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import android.graphics.drawable.Drawable
import android.net.Uri
import com.telvivel.welvirix.app.utils.Injectable

/**
 * No swipe model is passed to ListItemModel, and enabled and the nullable accessibilityDescription
 * have no defaults, so callers must always supply them.
 */
@Injectable
data class TipItemModel(
    override val itemId: String,
    val title: String,
    val description: String,
    val accessibilityDescription: String?,
    val clickAction: (() -> Unit)? = null,
    val image: Uri? = null,
    val drawableIcon: Drawable? = null,
    val enabled: Boolean
) : ListItemModel(itemId = itemId)
