/*
 * Exposes a filled info icon on the Sharp icon set, built lazily as a 24 by 24 dp vector. The
 * getter returns the vector cached in a file-private variable and builds it only when that
 * variable is still null.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons

public val Icons.Sharp.info: ImageVector
    get() {
        if (_info != null) {
            return _info!!
        }
        // The viewport equals the default size, so each path unit maps to one dp.
        _info = Builder(name = "Sharp.Info", defaultWidth = 24.dp, defaultHeight =
                24.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), strokeLineWidth = 1.0f, strokeLineMiter = 1.0f) {
                // Outlines a circle of radius 10 around (12, 12); each reflective curve mirrors
                // the previous control point to continue the arc.
                moveTo(12.0f, 2.0f)
                curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                close()
                // Rectangle spanning x 11 to 13 and y 11 to 17.
                moveTo(13.0f, 17.0f)
                horizontalLineToRelative(-2.0f)
                verticalLineToRelative(-6.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(6.0f)
                close()
                // Square spanning x 11 to 13 and y 7 to 9.
                moveTo(13.0f, 9.0f)
                horizontalLineToRelative(-2.0f)
                lineTo(11.0f, 7.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(2.0f)
                close()
            }
        }.build()
        return _info!!
    }

/**
 * Stays null until the first getter call, then holds the built icon.
 */
private var _info: ImageVector? = null
