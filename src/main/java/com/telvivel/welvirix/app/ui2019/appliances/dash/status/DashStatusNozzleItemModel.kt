/*
 * Holds an optional icon and nozzle name for one dash status entry, using the default right
 * alignment.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class DashStatusNozzleItemModel(
    val icon: Drawable?,
    val nozzleName: String?,
) : DashStatusItemModel()
