/*
 * Holds the display data for one swipeable key visual entry as an immutable data class, so
 * equality and copy come from its fields.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.keyvisual

import android.net.Uri
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class SwipeableKeyVisualViewState(
    val haId: String,
    val title: String,
    val stateText: StringAppValue? = null,
    val stateColor: ColorAppValue,
    val isDemoBadgeVisible: Boolean,
    val imageUri: Uri?,
    val imageOverlayColor: ColorAppValue,
    val brandLogo: DrawableAppValue?,
)
