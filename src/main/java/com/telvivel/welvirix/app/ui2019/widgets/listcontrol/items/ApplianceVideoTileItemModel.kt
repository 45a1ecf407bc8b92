/*
 * Holds the data for a video tile row: id, enabled state, click callback, optional texts and
 * preview image, download flags, and optional swipe and share behaviour.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import android.view.View
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel

/**
 * As a data class, equals compares the lambdas by reference, so models built with fresh actions
 * are unequal.
 */
data class ApplianceVideoTileItemModel(
    val id: String,
    val enabled: Boolean,
    val clickAction: (view: View) -> Unit,

    val title: String?,
    val programDuration: String?,
    val videoLength: String?,
    val previewImage: String? = null,
    val isDownloading: Boolean,
    val isDownloaded: Boolean,
    override val swipeLeftModel: SwipeLeftModel? = null,
    val isShareEnabled: Boolean = false,
    val shareAction: ((view: View) -> Unit)? = null
) : ListItemModel(id, swipeLeftModel)
