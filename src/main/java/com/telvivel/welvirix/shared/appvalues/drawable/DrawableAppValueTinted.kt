package com.telvivel.welvirix.shared.appvalues.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue

/**
 * Wraps another drawable AppValue and tints it based on the color AppValue. The drawable is mutated
 * before the tint is set.
 * @param drawableAppValue: base drawable AppValue
 * @param tintColorAppValue: color AppValue that defines the tint color
 */
data class DrawableAppValueTinted(
    private val drawableAppValue: DrawableAppValue,
    private val tintColorAppValue: ColorAppValue? = null,
) : DrawableAppValue {
    override fun extract(context: Context): Drawable? {
        return drawableAppValue.extract(context)?.apply {
            // With no tint color the drawable comes back untinted. this@apply is the color, while
            // mutate() binds to the outer drawable.
            tintColorAppValue?.extract(context)?.apply {
                // mutate() keeps the tint from reaching other drawables that share the same
                // constant state.
                mutate().setTint(this@apply)
            }
        }
    }
}
