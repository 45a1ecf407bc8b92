/*
 * Holds an optional icon and temperature as text for one dash status entry, using the default
 * right alignment.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class DashStatusTemperatureItemModel(
    val icon: Drawable?,
    val temperature: String?,
) : DashStatusItemModel()
