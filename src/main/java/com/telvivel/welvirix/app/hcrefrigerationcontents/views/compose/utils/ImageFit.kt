package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import app.imageui.ObjectMarkerModel

/**
 * Returns the center of the marker's rectangle on screen, for an image that is
 * scaled to fit the screen while keeping its aspect ratio and centered.
 */
fun fittedOffset (position: ObjectMarkerModel,
                  screenSize: Size,
                  originalImageSize: Size): Offset {
    val fittedImageAspectRatio = originalImageSize.width / originalImageSize.height
    val imageViewAspectRatio = screenSize.width / screenSize.height

    var dx = 0f
    val fittedHeight: Float
    val fittedWidth: Float
    val dy: Float
    // Example: a 400x300 image in a 1000x500 view gives a fitted size of 666.7x500 and dx of
    // 166.7.
    if (imageViewAspectRatio > fittedImageAspectRatio) {
        // Height determines the scale, the image is centered horizontally
        fittedHeight = screenSize.height
        fittedWidth = fittedImageAspectRatio * fittedHeight
        dx = (screenSize.width - fittedWidth) / 2
        dy = 0f
    } else {
        // Width determines the scale, the image is centered vertically
        fittedWidth = screenSize.width
        fittedHeight = fittedWidth / fittedImageAspectRatio
        dy = (screenSize.height - fittedHeight) / 2
    }

    // Marker bounds are fractions of the image, scaled to the fitted size and then shifted by the
    // centering offset.
    val xAbsMin = position.xMinRelative * fittedWidth
    val xAbsMax = position.xMaxRelative * fittedWidth
    val yAbsMin = position.yMinRelative * fittedHeight
    val yAbsMax = position.yMaxRelative * fittedHeight
    return Offset(xAbsMin + (xAbsMax - xAbsMin) / 2 + dx, yAbsMin + (yAbsMax - yAbsMin) / 2 + dy)
}
