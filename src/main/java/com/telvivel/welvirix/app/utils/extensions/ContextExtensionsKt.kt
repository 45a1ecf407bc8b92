@file:JvmName("ContextExtensionsKt")

package com.telvivel.welvirix.app.utils.extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.view.ContextThemeWrapper
import com.telvivel.welvirix.android.release.R

/**
 * Resolve a resource attribute ([AttrRes]) form a theme with a normal context (e.g. an activity).
 * @param [attr] The resource attribute, e.g. R.attr.colorPrimary
 */
@ColorInt
fun Context.resolveThemeAttribute(@AttrRes attr: Int): Int {
    // The -1 fallback equals opaque white as a ColorInt.
    val typedValue = TypedValue()
    // Resolved against AppTheme, not the context's own theme; true follows references to the final
    // value.
    return if (ContextThemeWrapper(this, R.style.AppTheme).theme.resolveAttribute(attr, typedValue, true))
        typedValue.data
    else
        -1
}
