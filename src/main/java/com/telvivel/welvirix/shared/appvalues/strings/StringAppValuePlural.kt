/*
 * Picks the form of a plurals resource that the device's language rules assign to the given
 * quantity; a missing id or any other error is logged and gives null.
 */
package com.telvivel.welvirix.shared.appvalues.strings

import android.content.Context
import androidx.annotation.PluralsRes

data class StringAppValuePlural(@PluralsRes private val id: Int, private val quantity: Int) : StringAppValue {
    override fun extract(context: Context): String? =
        context.resources.let {
            try {
                it.getQuantityString(id, quantity)
            } catch (error: Throwable) {
                logException(error)
                null
            }
        }
}
