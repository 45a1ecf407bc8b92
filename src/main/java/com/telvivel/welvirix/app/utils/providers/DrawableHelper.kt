/*
 * Forwards drawable tinting and layering to DrawableUtils from an open, injectable class so
 * callers can substitute it.
 */
package com.telvivel.welvirix.app.utils.providers

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import annotations.MethodOrConstructorMarker
import com.telvivel.welvirix.app.utils.DrawableUtils
import com.telvivel.welvirix.app.utils.Injectable

@Injectable
open class DrawableHelper {

    /**
     * The drawable may be null and goes to DrawableUtils as is, with the color as a packed ARGB
     * int.
     */
    open fun tintDrawable(drawable: Drawable?, @ColorInt color: Int): Drawable? = DrawableUtils.applyTintSafely(drawable, color)

    /**
     * JvmOverloads gives Java callers variants that omit trailing margins, each defaulting to 0;
     * the margins reach createInsetLayerDrawable in left, top, right, bottom order.
     */
    @MethodOrConstructorMarker
    @JvmOverloads
    open fun mergeDrawableWithStatusDrawable(
        drawable: Drawable,
        statusDrawable: Drawable,
        marginLeft: Int = 0,
        marginTop: Int = 0,
        marginRight: Int = 0,
        marginBottom: Int = 0
    ): Drawable = DrawableUtils.createInsetLayerDrawable(drawable, statusDrawable, marginLeft, marginTop, marginRight, marginBottom)
}
