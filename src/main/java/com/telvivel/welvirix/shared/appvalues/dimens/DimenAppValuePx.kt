/*
 * Wraps a size that is already in pixels. Extract ignores the context and returns the stored value
 * unchanged.
 */
package com.telvivel.welvirix.shared.appvalues.dimens

import android.content.Context
import androidx.annotation.Dimension

@JvmInline
value class DimenAppValuePx(
    @param:Dimension(unit = Dimension.PX) val value: Float
) : DimenAppValue {

    /**
     * Never null, unlike the attribute and resource lookups.
     */
    override fun extract(context: Context): Float = value

    companion object {
        @JvmStatic
        fun of(@Dimension(unit = Dimension.PX) value: Float): DimenAppValue = DimenAppValuePx(value)
    }
}
