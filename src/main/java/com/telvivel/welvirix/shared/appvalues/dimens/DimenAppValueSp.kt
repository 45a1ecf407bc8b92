/*
 * Holds a size in scale-independent pixels and converts it to pixels with the context's display
 * metrics on every extract call.
 */
package com.telvivel.welvirix.shared.appvalues.dimens

import android.content.Context
import android.util.TypedValue
import androidx.annotation.Dimension

@JvmInline
value class DimenAppValueSp(
    @param:Dimension(unit = Dimension.SP) val value: Float
) : DimenAppValue {

    override fun extract(context: Context): Float {
        // The user's font scale applies as well as density, so the result follows the system text
        // size setting.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, value, context.resources.displayMetrics
        )
    }

    companion object {
        @JvmStatic
        fun of(@Dimension(unit = Dimension.SP) value: Float): DimenAppValue = DimenAppValueSp(value)
    }
}
