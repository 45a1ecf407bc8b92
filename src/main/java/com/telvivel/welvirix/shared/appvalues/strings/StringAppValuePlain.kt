/*
 * Wraps a fixed string that extract returns unchanged, whatever the Context.
 */
package com.telvivel.welvirix.shared.appvalues.strings

import android.content.Context
import kotlin.jvm.JvmInline
import kotlin.jvm.JvmStatic

@JvmInline
value class StringAppValuePlain(private val resourceValue: String) : StringAppValue {
    override fun extract(context: Context) = resourceValue

    companion object StringAppValuePlainFactory {
        @JvmStatic
        fun create(resourceValue: String): StringAppValue =
            StringAppValuePlain(resourceValue)

        /**
         * A null input gives no app value at all, rather than one holding null.
         */
        @JvmStatic
        fun createNullable(resourceValue: String?): StringAppValue? =
            resourceValue?.let { create(it) }
    }
}
