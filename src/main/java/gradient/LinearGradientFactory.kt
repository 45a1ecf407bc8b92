/*
 * Builds an Android LinearGradient from gradient data by turning a direction into start and end
 * points on the bounds rectangle. create converts the integer Rect to a RectF, picks the two
 * points, and then passes them to the shader constructor. The colors, positions and tile mode go
 * to the constructor unchanged.
 */
package gradient

import android.graphics.LinearGradient
import android.graphics.PointF
import android.graphics.RectF
import com.telvivel.welvirix.app.widgets.gradient.GradientDirection
import com.telvivel.welvirix.app.widgets.gradient.GradientDirection.*

class LinearGradientFactory : ShaderFactory<LinearGradient, LinearGradientData> {

    private fun gradientPoints(direction: GradientDirection, bounds: RectF): Pair<PointF, PointF> {
        // Despite the names, these are absolute center coordinates rather than half sizes: for
        // bounds with left 10 and width 100, halfWidth is 60.
        val halfWidth = bounds.left + bounds.width() * 0.5f
        val halfHeight = bounds.top + bounds.height() * 0.5f

        // Straight directions run along the center line of the other axis, and diagonal directions
        // run from one corner to the opposite corner.
        return when (direction) {
            LEFT_TO_RIGHT ->
                PointF(bounds.left, halfHeight) to PointF(bounds.right, halfHeight)
            RIGHT_TO_LEFT ->
                PointF(bounds.right, halfHeight) to PointF(bounds.left, halfHeight)
            BOTTOM_TO_TOP ->
                PointF(halfWidth, bounds.bottom) to PointF(halfWidth, bounds.top)
            TOP_TO_BOTTOM ->
                PointF(halfWidth, bounds.top) to PointF(halfWidth, bounds.bottom)
            LEFT_TOP_TO_RIGHT_BOTTOM ->
                PointF(bounds.left, bounds.top) to PointF(bounds.right, bounds.bottom)
            LEFT_BOTTOM_TO_RIGHT_TOP ->
                PointF(bounds.left, bounds.bottom) to PointF(bounds.right, bounds.top)
            RIGHT_TOP_TO_LEFT_BOTTOM ->
                PointF(bounds.right, bounds.top) to PointF(bounds.left, bounds.bottom)
            RIGHT_BOTTOM_TO_LEFT_TOP ->
                PointF(bounds.right, bounds.bottom) to PointF(bounds.left, bounds.top)
        }
    }

    override fun create(data: LinearGradientData): LinearGradient {
        val bounds = gradientPoints(data.colorProperties.direction, RectF(data.bounds))
        return LinearGradient(
            bounds.first.x,
            bounds.first.y,
            bounds.second.x,
            bounds.second.y,
            data.colorProperties.colors,
            data.colorProperties.positions,
            data.tileMode
        )
    }
}
