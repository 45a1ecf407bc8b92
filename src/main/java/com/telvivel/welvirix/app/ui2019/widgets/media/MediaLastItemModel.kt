/*
 * Holds what MediaLastItemView.bindModel needs for one card: media path, share and click
 * callbacks, three optional overlay items and an optional timestamp, whose nulls hide their rows.
 */
package com.telvivel.welvirix.app.ui2019.widgets.media

import android.view.View
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import lastimage.LastImageMetaInfoData

data class MediaLastItemModel(
    val lastMediaPath: String?,
    val isShareVisible: Boolean,
    val shareAction: (view: View) -> Unit,
    val topLeftItem: LastImageMetaInfoData?,
    val middleItem: LastImageMetaInfoData?,
    val bottomLeftItem: LastImageMetaInfoData?,
    val timestamp: StringAppValue?,
    val clickAction: (view: View) -> Unit
)
