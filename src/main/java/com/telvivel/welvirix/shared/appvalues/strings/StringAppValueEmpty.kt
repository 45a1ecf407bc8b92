/*
 * A shared, stateless app value that always extracts an empty string.
 */
package com.telvivel.welvirix.shared.appvalues.strings

import android.content.Context

object StringAppValueEmpty : StringAppValue {
    override fun extract(context: Context) = ""
}
