/*
 * Resolves a theme attribute through the context's theme into a pixel dimension, returning null
 * when the attribute isn't set or resolution throws.
 */
package com.telvivel.welvirix.shared.appvalues.dimens

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

@JvmInline
value class DimenAppValueAttr(
    @param:AttrRes val id: Int
) : DimenAppValue {

    override fun extract(context: Context): Float? {
        // Any thrown exception is passed to logException and becomes null.
        return runCatching {
            val typedValue = TypedValue()
            val theme = context.theme

            // Passing true follows references, so an attribute pointing at a dimen resource yields
            // that resource's value.
            if (theme.resolveAttribute(id, typedValue, true)) {
                typedValue.getDimension(context.resources.displayMetrics)
            } else {
                null
            }
        }.onFailure { logException(it) }
            .getOrNull()
    }

    companion object {
        @JvmStatic
        fun of(@AttrRes id: Int): DimenAppValue = DimenAppValueAttr(id)
    }
}
