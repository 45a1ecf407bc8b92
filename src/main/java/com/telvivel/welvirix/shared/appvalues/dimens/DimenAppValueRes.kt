/*
 * Reads a dimension resource in pixels from the context's resources, giving null instead of
 * throwing when the id can't be loaded.
 */
package com.telvivel.welvirix.shared.appvalues.dimens

import android.content.Context
import androidx.annotation.Dimension
import androidx.annotation.DimenRes

@JvmInline
value class DimenAppValueRes(
    @param:DimenRes val id: Int
) : DimenAppValue {

    @Dimension
    override fun extract(context: Context): Float? {
        // Exceptions such as a missing resource are swallowed without logging.
        return context.resources.runCatching {
            getDimension(id)
        }.getOrNull()
    }

    companion object {
        @JvmStatic
        fun of(@DimenRes id: Int): DimenAppValue = DimenAppValueRes(id)
    }
}
