/*
 * Holds an optional icon and zone text for one dash status entry, keeping the inherited right
 * alignment default.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class DashStatusActiveZonesItemModel(
    val icon: Drawable?,
    val zoneText: String?,
) : DashStatusItemModel()
