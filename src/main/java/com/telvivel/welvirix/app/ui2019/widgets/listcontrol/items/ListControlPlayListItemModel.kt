/*
 * Holds the data for one playlist row, which PlayListItemViewHolder.bind reads. Only itemId and
 * swipeLeftModel are passed to the base ListItemModel, so swipeRightModel stays at its null
 * default.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel
import rx.functions.Action0

/**
 * The endIcon triple holds a drawable, a content description and a click action. The actionButton
 * triple holds a label, an enabled flag and a click action that must not be null.
 */
data class ListControlPlayListItemModel(override val itemId: String,
                                        val enabled: Boolean,
                                        val beverageIcon: Drawable? = null,
                                        val nameLabel: String,
                                        val optionsLabel: String? = null,
                                        val endIcon: Triple<Drawable?, String?, Action0?>? = null,
                                        val statusLabel: String? = null,
                                        val progressValue: Int? = null,
                                        val actionButton: Triple<String, Boolean, Action0>? = null,
                                        override val swipeLeftModel: SwipeLeftModel? = null) : ListItemModel(itemId = itemId, swipeLeftModel = swipeLeftModel)
