package app.appvalues

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs

/*
 * Short forms for building string app values from plain text. Text that is null becomes the
 * empty value, so a caller always gets a value it can pass on.
 */

/** This text as a plain string value. */
fun String.toPlainString(): StringAppValue = StringAppValuePlain(this)

/** This text as a plain string value. */
fun String.toStringAppValuePlain(): StringAppValue = StringAppValuePlain(this)

/** This text as a plain string value; null gives the empty value. */
fun String?.toAppValue(): StringAppValue = this?.let { StringAppValuePlain(it) } ?: StringAppValueEmpty

/** This text as a plain string value; null gives the empty value. */
fun String?.asAppValue(): StringAppValue = toAppValue()

/**
 * This value used as a format pattern for the arguments; string values among the arguments are
 * resolved first, and a null argument is formatted as String.format formats it ("null").
 */
fun StringAppValue.format(vararg args: Any?): StringAppValue =
    StringAppValueWithArgs(this, args.map { it ?: "null" })

/** The pattern value formatted with the arguments (see [StringAppValue.format]). */
@JvmName("formatPattern")
fun format(pattern: StringAppValue, vararg args: Any?): StringAppValue = pattern.format(*args)

/** This drawable as a plain drawable value (it hands out this very instance). */
fun Drawable.asAppValue(): DrawableAppValue = DrawableAppValuePlain.ofDrawable(this)

/** This drawable as a plain drawable value (see [asAppValue]). */
fun Drawable.toAppValue(): DrawableAppValue = asAppValue()

/** This drawable as a plain drawable value (see [asAppValue]). */
fun Drawable.toDrawableAppValue(): DrawableAppValue = asAppValue()

/** The drawable as a plain drawable value, for use as a function reference. */
@JvmName("drawableToAppValue")
fun toDrawableAppValue(drawable: Drawable): DrawableAppValue = drawable.asAppValue()
