/*
 * Turns the string from a nested StringAppValue into Spanned text by parsing it as HTML. extract
 * resolves the nested value with the same Context, then parses it. A null string gives null, and
 * so does any parse failure, which is logged.
 */
package com.telvivel.welvirix.shared.appvalues.spanned

import android.content.Context
import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import kotlin.jvm.JvmInline
import kotlin.jvm.JvmStatic

@JvmInline
value class SpannedAppValueHtml(private val nestedStringAppValue: StringAppValue) : SpannedAppValue {

    override fun extract(context: Context): Spanned? =
        nestedStringAppValue.extract(context)?.let {
            try {
                // Legacy mode separates block elements such as paragraphs with blank lines.
                HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } catch (error: Throwable) {
                logException(error)
                null
            }
        }

    /**
     * create gives the value typed as the interface.
     */
    companion object SpannedAppValueHtmlFactory {
        @JvmStatic
        fun create(nestedStringAppValue: StringAppValue): SpannedAppValue =
            SpannedAppValueHtml(nestedStringAppValue)
    }
}
