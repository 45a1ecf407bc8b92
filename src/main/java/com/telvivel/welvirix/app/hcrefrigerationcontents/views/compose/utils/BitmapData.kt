/*
 * Carries a loaded bitmap, its pixel size, and whether a placeholder should show instead.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.utils

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Size

data class BitmapData (
    val bitmap: Bitmap?,
    val size : Size ,
    val showPlaceholder : Boolean
)
