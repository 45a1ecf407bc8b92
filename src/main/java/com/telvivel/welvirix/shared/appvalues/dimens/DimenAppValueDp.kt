/*
 * Holds a size in density-independent pixels and converts it to pixels with the context's display
 * metrics on every extract call.
 */
package com.telvivel.welvirix.shared.appvalues.dimens

import android.content.Context
import android.util.TypedValue
import androidx.annotation.Dimension

@JvmInline
value class DimenAppValueDp(
    @param:Dimension(unit = Dimension.DP) val value: Float
) : DimenAppValue {

    override fun extract(context: Context): Float {
        // The value is scaled by the display density, so 16dp on a density-2.0 screen gives 32
        // pixels.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics
        )
    }

    companion object {
        @JvmStatic
        fun of(@Dimension(unit = Dimension.DP) value: Float): DimenAppValue = DimenAppValueDp(value)
    }
}
