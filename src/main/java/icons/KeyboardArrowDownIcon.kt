/*
 * Supplies a filled downward chevron icon as an extension property on Icons.Filled. The first read
 * builds the ImageVector and stores it in a file-private field. Every later read returns that same
 * stored instance.
 */
package icons

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

val Icons.Filled.KeyboardArrowDown: ImageVector
    get() {
        // After the first build the cached vector is returned, so the builder runs only once.
        if (_keyboardArrowDown != null) {
            return _keyboardArrowDown!!
        }
        _keyboardArrowDown = ImageVector.Builder(
            name = "Filled.KeyboardArrowDown",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).addPath(
            pathData = PathBuilder().apply {
                // Traces a closed V in the 24x24 viewport: (7.41,8.59) to the inner tip
                // (12,13.17), up to (16.59,8.59), out to (18,10), down to the outer tip (12,16),
                // up to (6,10) and back to the start.
                moveTo(7.41f, 8.59f)
                lineTo(12.0f, 13.17f)
                lineToRelative(4.59f, -4.58f)
                lineTo(18.0f, 10.0f)
                lineToRelative(-6.0f, 6.0f)
                lineToRelative(-6.0f, -6.0f)
                lineToRelative(1.41f, -1.41f)
                close()
            }.nodes,
            pathFillType = DefaultFillType,
            name = "",
            fill = SolidColor(Color.Black),
            fillAlpha = 1.0f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineWidth = 1.0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1.0f
        ).build()
        return _keyboardArrowDown!!
    }

/**
 * Null until the getter first runs.
 */
private var _keyboardArrowDown: ImageVector? = null
