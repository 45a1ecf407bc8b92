package gradient

import android.graphics.Rect
import android.graphics.Shader
import com.telvivel.welvirix.app.widgets.gradient.GradientColorProperties

/**
 * Data model which holds every property for creating LinearGradient Android implementations
 */

data class LinearGradientData(
    val bounds: Rect,
    val tileMode: Shader.TileMode,
    val colorProperties: GradientColorProperties
) : GradientData()
