/*
 * Wraps another string value together with format arguments. The wrapped value is resolved first
 * and then used as the format pattern. Any argument that is itself a string value is resolved
 * against the same Context. The companion factories build the wrapped value from a name, plain
 * text, a plural or a resource id.
 */
package com.telvivel.welvirix.shared.appvalues.strings

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

data class StringAppValueWithArgs(private val appValue: StringAppValue, private val args: List<Any>) : StringAppValue {

    override fun extract(context: Context): String? {
        // A null from the wrapped value skips formatting. A format error, such as too few
        // arguments for the placeholders, is logged and returns null. A nested argument that
        // resolves to null is passed as the value object itself.
        return appValue.extract(context)?.let { value ->
            runCatching { String.format(value, *formatArgs(context)) }
                .onFailure { logException(it) }
                .getOrNull()
        }
    }

    // Nested string values are resolved before formatting; everything else is passed as is
    private fun formatArgs(context: Context): Array<Any> =
        args.map { (it as? StringAppValue)?.extract(context) ?: it }.toTypedArray()

    companion object {
        @JvmStatic
        fun of(appValue: StringAppValue, vararg args: Any): StringAppValueWithArgs =
            StringAppValueWithArgs(appValue, args.toList())

        @JvmStatic
        fun ofNamed(name: String, vararg args: Any): StringAppValueWithArgs =
            of(StringAppValueNamedRes(name), *args)

        @JvmStatic
        fun ofPlain(resourceValue: String, vararg args: Any): StringAppValueWithArgs =
            of(StringAppValuePlain(resourceValue), *args)

        @JvmStatic
        fun ofPlural(@PluralsRes id: Int, quantity: Int, vararg args: Any): StringAppValueWithArgs =
            of(StringAppValuePlural(id, quantity), *args)

        @JvmStatic
        fun ofRes(@StringRes id: Int, vararg args: Any): StringAppValueWithArgs =
            of(StringAppValueRes(id), *args)
    }
}
