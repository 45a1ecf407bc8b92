/*
 * Fades views in and out, shows and hides the soft keyboard, shows a long snackbar and tests
 * whether two views overlap on screen. Showing fades alpha to 1 and sets VISIBLE at the start;
 * hiding fades alpha to 0 and applies INVISIBLE or GONE at the end.
 */
package com.telvivel.welvirix.app.utils.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.snackbar.Snackbar

/**
 * Default fade length in milliseconds.
 */
private const val ANIMATION_DURATION = 300L

fun View.makeVisible(animate: Boolean = false, duration: Long = ANIMATION_DURATION) {
    if (animate) {
        animate()
            .alpha(1f)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Set at the start, not the end, so the view can be seen while it fades in.
                    visibility = View.VISIBLE
                }
            })
    } else {
        visibility = View.VISIBLE
    }
}

fun View.makeInvisible(animate: Boolean = false, duration: Long = ANIMATION_DURATION) {
    setVisibilityAnimated(View.INVISIBLE, animate, duration)
}

fun View.makeGone(animate: Boolean = false, duration: Long = ANIMATION_DURATION) {
    setVisibilityAnimated(View.GONE, animate, duration)
}

fun View.showKeyboard() {
    // Returns without focusing when the input method service is unavailable.
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    // showSoftInput acts on the focused view, so focus is requested first.
    requestFocus()
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

fun View.showSnackbar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}

fun View.isOverlapping(view: View): Boolean {
    val firstPosition = IntArray(2)
    val secondPosition = IntArray(2)
    getLocationOnScreen(firstPosition)
    view.getLocationOnScreen(secondPosition)
    // Edges that only touch do not count: a view at x 0 and width 100 against one at x 100 fails
    // the second test. Both views must already be measured.
    return (firstPosition[0] < secondPosition[0] + view.measuredWidth) &&
            (firstPosition[0] + measuredWidth > secondPosition[0]) &&
            (firstPosition[1] < secondPosition[1] + view.measuredHeight) &&
            (firstPosition[1] + measuredHeight > secondPosition[1])
}

/**
 * Alpha stays 0 after the fade, so only the animated makeVisible restores opacity.
 */
private fun View.setVisibilityAnimated(visibility: Int, animate: Boolean, duration: Long) {
    if (animate) {
        animate()
            .alpha(0f)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@setVisibilityAnimated.visibility = visibility
                }
            })
    } else {
        this.visibility = visibility
    }
}
