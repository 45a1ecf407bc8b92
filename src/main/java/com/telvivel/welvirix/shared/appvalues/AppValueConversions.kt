package com.telvivel.welvirix.shared.appvalues

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain

/** This text as a plain string value. */
fun String.toStringAppValue(): StringAppValue = StringAppValuePlain(this)

/** This Compose colour as a colour value; null gives a value that resolves to null. */
fun Color?.toColorAppValue(): ColorAppValue =
    this?.let { ColorAppValuePlain(it.toArgb()) } ?: NoColorAppValue

/** A colour value with no colour: it resolves to null whatever the context. */
private object NoColorAppValue : ColorAppValue {
    private fun readResolve(): Any = NoColorAppValue
    override fun extract(context: Context): Int? = null
}
