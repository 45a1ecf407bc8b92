/*
 * Parses a color string such as "#RRGGBB" or "#AARRGGBB" into a color integer. The context is
 * ignored.
 */
package com.telvivel.welvirix.shared.appvalues.color

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import com.telvivel.welvirix.app.utils.runOrNull
import kotlin.jvm.JvmInline
import kotlin.jvm.JvmStatic

@JvmInline
value class ColorAppValueHex(val color: String) : ColorAppValue {
    companion object {
        @JvmStatic
        fun hexValue(color: String): ColorAppValue = ColorAppValueHex(color)
    }

    @ColorInt
    override fun extract(context: Context): Int? = runOrNull { Color.parseColor(color) }
}
