/*
 * View padding setters that change one side, or both sides of one axis, and pass the view's
 * current padding for the other sides to setPadding or setPaddingRelative.
 */
package app.ui.extensions

import android.os.Build
import android.view.View
import androidx.annotation.Px
import androidx.annotation.RequiresApi

/**
 * Left and right both get the value, while top and bottom keep their current padding.
 */
fun View.setPaddingHorizontal(@Px value: Int) {
    setPadding(value, paddingTop, value, paddingBottom)
}

fun View.setPaddingVertical(@Px value: Int) {
    setPadding(paddingLeft, value, paddingRight, value)
}

fun View.setPaddingTop(@Px value: Int) {
    setPadding(paddingLeft, value, paddingRight, paddingBottom)
}

fun View.setPaddingBottom(@Px value: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, value)
}

fun View.setPaddingLeft(@Px value: Int) {
    setPadding(value, paddingTop, paddingRight, paddingBottom)
}

fun View.setPaddingRight(@Px value: Int) {
    setPadding(paddingLeft, paddingTop, value, paddingBottom)
}

/**
 * Start means left in left-to-right layouts and right in right-to-left ones, and
 * setPaddingRelative needs API 17, hence the annotation.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
fun View.setPaddingStart(@Px value: Int) {
    setPaddingRelative(value, paddingTop, paddingEnd, paddingBottom)
}

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
fun View.setPaddingEnd(@Px value: Int) {
    setPaddingRelative(paddingStart, paddingTop, value, paddingBottom)
}
