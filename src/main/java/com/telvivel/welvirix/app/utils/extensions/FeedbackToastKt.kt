/*
 * Shows a custom toast for an activity: it inflates the feedback layout, fills the text from a
 * StringAppValue resolved against the activity, picks an icon by FeedbackType or hides it, and
 * shows the view in a Toast raised from the bottom edge.
 */
@file:JvmName("FeedbackToastKt")

package com.telvivel.welvirix.app.utils.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import timber.log.Timber

fun Activity?.showFeedbackToast(toastString: StringAppValue, feedbackType: FeedbackType? = null, showLong: Boolean = false) {
    // A null activity only logs and returns, so callers need no null check.
    if (this == null) {
        Timber.i("Will not show FeedbackView as current Activity is null")
        return
    }

    val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val feedbackView = inflater.inflate(R.layout.widgets_feedback_view, this.findViewById<ViewGroup>(R.id.feedbackViewLayout))
    // The `!!` throws if the layout lacks the text view.
    val textView = feedbackView.findViewById<AppCompatTextView>(R.id.feedbackViewText)!!
    val imageView = feedbackView.findViewById<AppCompatImageView>(R.id.feedbackViewImageView)!!
    textView.text = toastString.extract(this)

    // hide image view if feedbackType == null
    imageView.visibility = if (feedbackType != null) View.VISIBLE else View.GONE
    // A null type passes 0 here, but the image is already GONE then.
    imageView.setImageResource(when (feedbackType) {
        FeedbackType.SUCCESS -> R.drawable.feedbackview_succeed_icon
        FeedbackType.ERROR -> R.drawable.feedbackview_failed_icon
        FeedbackType.WARN -> R.drawable.feedbackview_advice_icon
        FeedbackType.INFO -> R.drawable.feedbackview_hint_icon
        else -> 0
    })

    val toast = Toast(this)
    val size = Point()
    this.windowManager.defaultDisplay.getSize(size)
    // Offset example: a display 2000 px tall gives y = 1000, half the height above the bottom.
    toast.setGravity(Gravity.BOTTOM, 0, (size.y / 2))
    toast.duration = if (showLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    toast.view = feedbackView
    toast.show()
}
