/*
 * Holds a string resource id and resolves it to text only when a Context is given.
 */
package com.telvivel.welvirix.shared.appvalues.strings

import android.content.Context
import androidx.annotation.StringRes

@JvmInline
value class StringAppValueRes(@StringRes val id: Int) : StringAppValue {
    /**
     * A missing id or any other lookup error is logged and gives null.
     */
    override fun extract(context: Context): String? =
        runCatching { context.getString(id) }
            .onFailure { logException(it) }
            .getOrNull()

    companion object {
        @JvmStatic
        fun of(@StringRes id: Int): StringAppValue = StringAppValueRes(id)
    }
}
