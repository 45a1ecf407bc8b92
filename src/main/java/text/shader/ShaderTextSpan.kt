package text.shader

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.roundToInt

/**
 * Applies a [ShaderBrush] and an alpha to the [TextPaint] of the spanned text.
 *
 * @param shaderBrush A [ShaderBrush] that generates the shader.
 * @param alpha A float for text alpha.
 */
class ShaderTextSpan(val shaderBrush: ShaderBrush, val alpha: Float): CharacterStyle(), UpdateAppearance {
    /**
     * Size passed to createShader. While null, the paint's shader is left unchanged and only alpha
     * applies.
     */
    var dynamicColor: Size? = null

    /**
     * A null paint is skipped entirely.
     */
    override fun updateDrawState(textPaint: TextPaint?) {
        if (textPaint != null) {
            dynamicColor?.let { dynamicColor ->
                textPaint.shader = shaderBrush.createShader(dynamicColor)
            }
            // Alpha is applied on every draw, even before a size is set.
            textPaint.setAlpha(alpha)
        }
    }
}

/**
 * Sets the paint's alpha from a 0..1 float; NaN leaves it unchanged.
 */
private fun TextPaint.setAlpha(alpha: Float) {
    if (!alpha.isNaN()) {
        this.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
    }
}
