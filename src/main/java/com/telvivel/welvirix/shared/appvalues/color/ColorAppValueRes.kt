/*
 * Looks up a color resource through the given context, so that context's theme and configuration
 * apply.
 */
package com.telvivel.welvirix.shared.appvalues.color

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.ColorInt
import kotlin.jvm.JvmInline
import kotlin.jvm.JvmStatic

@JvmInline
value class ColorAppValueRes(@ColorRes val id: Int) : ColorAppValue {
    companion object {
        @JvmStatic
        fun resValue(@ColorRes id: Int): ColorAppValue = ColorAppValueRes(id)
    }

    @ColorInt
    override fun extract(context: Context): Int? = runCatching { context.getColor(id) }
        .onFailure { logException(it) }
        .getOrNull()
}
