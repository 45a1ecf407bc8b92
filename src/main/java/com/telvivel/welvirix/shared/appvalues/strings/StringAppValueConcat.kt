/*
 * Joins the strings of several app values, in list order, with a separator between them.
 */
package com.telvivel.welvirix.shared.appvalues.strings

import android.content.Context
import resolver.resolve

data class StringAppValueConcat(
    internal val separator: CharSequence = ", ",
    internal val appValues: List<StringAppValue>
) : StringAppValue {

    override fun extract(context: Context): String {
        val values = mutableListOf<String>()
        for (appValue in appValues) {
            val value = context.resolve(appValue)
            // Only non-null values are joined; failures are logged and skipped
            try {
                value?.let { values.add(it) }
            } catch (error: Throwable) {
                logException(error)
            }
        }
        // With values "a", null and "b" the result is "a, b"; an empty list gives an empty string.
        return values.joinToString(separator = separator)
    }
}
