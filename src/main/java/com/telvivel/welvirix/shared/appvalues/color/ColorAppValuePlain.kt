/*
 * Wraps an already-resolved color integer so it can be passed wherever a ColorAppValue is
 * expected.
 */
package com.telvivel.welvirix.shared.appvalues.color

import android.content.Context
import androidx.annotation.ColorInt
import kotlin.jvm.JvmInline
import kotlin.jvm.JvmStatic

@JvmInline
value class ColorAppValuePlain(@ColorInt val color: Int) : ColorAppValue {
    companion object {
        @JvmStatic
        fun plainValue(color: Int): ColorAppValue = ColorAppValuePlain(color)
    }

    @ColorInt
    override fun extract(context: Context): Int = color
}
