/*
 * An immutable snapshot that KeyVisualView.setViewState applies; a null imageUri makes the view
 * clear its image.
 */
package com.telvivel.welvirix.app.ui2019.keyvisual

import android.graphics.drawable.Drawable
import android.net.Uri

data class KeyVisualViewState(
    val isDemoBadgeVisible: Boolean,
    val imageUri: Uri?,
    val brandLogo: Drawable?,
    val isBrandLogoVisible: Boolean,
    val bigTitle: String
)
