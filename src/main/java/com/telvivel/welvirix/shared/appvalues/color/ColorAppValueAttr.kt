/*
 * Resolves a theme attribute to a color through the given context's theme, following references.
 * It yields null when the attribute is absent or when resolution throws, and the failure is
 * logged.
 */
package com.telvivel.welvirix.shared.appvalues.color

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import kotlin.jvm.JvmInline
import kotlin.jvm.JvmStatic

@JvmInline
value class ColorAppValueAttr(@AttrRes val id: Int) : ColorAppValue {
    companion object {
        @JvmStatic
        fun attrValue(@AttrRes id: Int): ColorAppValue = ColorAppValueAttr(id)
    }

    @ColorInt
    override fun extract(context: Context): Int? = runCatching {
        TypedValue().let {
            // resolveAttribute returns false when the theme lacks the attribute. The explicit null
            // cast keeps this branch typed as Int?.
            if (context.theme.resolveAttribute(id, it, true)) {
                it.data
            } else {
                null as Int?
            }
        }
    }
        .onFailure { logException(it) }
        .getOrNull()
}
