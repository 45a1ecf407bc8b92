/*
 * Describes one program tile in the list control, with a required id, texts and enabled flag, plus
 * an optional loading state, click handler, icons, tint, profile name and swipe model.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import android.graphics.drawable.Drawable
import android.view.View
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue

/**
 * The tile's id is handed to ListItemModel as its itemId; tintColor falls back to
 * ColorAppValuePlain(0) instead of null, and clickAction receives the clicked View.
 */
@Injectable
data class ProgramTileEntryModel(
    val id: String,
    val title: String,
    val description: String,
    val accessibilityDescription: String,
    val enabled: Boolean,
    val isLoading: Boolean = false,
    val clickAction : ((View) -> Unit)? = null,
    val drawableIcon: Drawable? = null,
    val tintColor: ColorAppValue = ColorAppValuePlain(0),
    val rightDrawableIcon: DrawableAppValue? = null,
    val profileName: String? = null,
    override val swipeLeftModel: SwipeLeftModel? = null
) : ListItemModel(itemId = id, swipeLeftModel = swipeLeftModel)
