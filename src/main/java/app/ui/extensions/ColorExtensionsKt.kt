/*
 * Wraps a color int in a ColorStateList that uses that one color for every state.
 */
package app.ui.extensions

import android.content.res.ColorStateList

fun Int.toColorStateList(): ColorStateList {
    return ColorStateList.valueOf(this)
}
