/*
 * Loads a font resource as a Typeface through ResourcesCompat, so callers must handle a null
 * result.
 */
package app.ui.extensions

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

fun Context.getFont(@FontRes id: Int): Typeface? = ResourcesCompat.getFont(this, id)
