/*
 * Converts text with each target type's valueOf, which keeps the spans of spanned input.
 */
package com.telvivel.welvirix.app.utils.factories

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString

class SpannableFactoryImpl : SpannableFactory {
    /**
     * Returns an Editable whose content can be changed in place, unlike the results of the other
     * two methods.
     */
    override fun toEditable(text: CharSequence): Editable = SpannableStringBuilder.valueOf(text)

    override fun toSpanned(text: CharSequence): Spanned = SpannedString.valueOf(text)

    override fun toSpannable(text: CharSequence): Spannable = SpannableString.valueOf(text)
}
