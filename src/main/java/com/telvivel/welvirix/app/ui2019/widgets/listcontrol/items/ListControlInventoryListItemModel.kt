/*
 * Describes one inventory row for the list control: a required id and title, with every other
 * field optional and null by default.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel
import com.telvivel.welvirix.app.widgets.progress.ProgressViewState
import rx.functions.Action0

/**
 * Both overridden properties are also passed up to ListItemModel, so the base class sees the same
 * id and swipe model.
 */
data class ListControlInventoryListItemModel(
    override val itemId: String,
    val title: String,
    val description: String? = null,
    val icon: Drawable? = null,
    val colorHalfCircle: Int? = null,
    val progressState: ProgressViewState? = null,
    val progressIndetermined: Boolean? = null,
    val itemClickAction: Action0? = null,
    val contextMenuClickAction: Action0? = null,
    override val swipeLeftModel: SwipeLeftModel? = null
) : ListItemModel(itemId = itemId, swipeLeftModel = swipeLeftModel)
