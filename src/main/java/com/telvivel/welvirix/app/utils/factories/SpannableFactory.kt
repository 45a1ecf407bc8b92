/*
 * Declares conversions of any CharSequence into the editable, read-only spanned and mutable-span
 * text types.
 */
package com.telvivel.welvirix.app.utils.factories

import android.text.Editable
import android.text.Spannable
import android.text.Spanned

interface SpannableFactory {
    fun toEditable(text: CharSequence): Editable
    fun toSpanned(text: CharSequence): Spanned
    fun toSpannable(text: CharSequence): Spannable
}
