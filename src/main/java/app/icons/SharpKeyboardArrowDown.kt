/*
 * Exposes a downward chevron icon on the Sharp icon set, built once on first access and cached in
 * a file-private variable.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons

public val Icons.Sharp.keyboardArrowDown: ImageVector
    get() {
        if (_keyboardArrowDown != null) {
            return _keyboardArrowDown!!
        }
        _keyboardArrowDown = Builder(name = "Sharp.KeyboardArrowDown", defaultWidth =
                24.dp, defaultHeight = 24.dp, viewportWidth = 24.0f, viewportHeight =
                24.0f).apply {
            path(fill = SolidColor(Color.Black), strokeLineWidth = 1.0f, strokeLineMiter = 1.0f) {
                // Traces a band about 2 units thick: down to the apex (12, 13.17), up to (16.59,
                // 8.59), out to (18, 10), back down to (12, 16), up to (6, 10) and back to the
                // start.
                moveTo(7.41f, 8.59f)
                lineTo(12.0f, 13.17f)
                lineToRelative(4.59f, -4.58f)
                lineTo(18.0f, 10.0f)
                lineToRelative(-6.0f, 6.0f)
                lineToRelative(-6.0f, -6.0f)
                lineToRelative(1.41f, -1.41f)
                close()
            }
        }.build()
        return _keyboardArrowDown!!
    }

/**
 * Null until first access, then reused by the getter.
 */
private var _keyboardArrowDown: ImageVector? = null
