/*
 * Renders a progress bar with three text labels from a ProgressViewViewState. Drawable resources
 * are read once from XML attributes at construction, and each state update then rebinds the
 * labels, the progress values and the drawables. The flow runs from setProgressViewState into
 * bindLabel, updateBackgroundAnimation and updateIndeterminateAnimation, and can end with an
 * accessibility event. currentIndeterminateRes is the only state kept between updates, and it
 * avoids reloading an unchanged indeterminate drawable.
 */
package com.telvivel.welvirix.app.widgets.progressview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.ProgressViewBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppStyleables
import app.logging2.loggerOf
import progressview.ProgressViewViewState

class ProgressViewKt @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent during construction, so the label and progress bar
     * children exist before any state is bound.
     */
    private val binding: ProgressViewBinding = ProgressViewBinding.inflate(LayoutInflater.from(context), this)

    @DrawableRes
    private var backgroundRes: Int
    @DrawableRes
    private var progressDrawableRes: Int
    @DrawableRes
    private var animatedBackgroundRes: Int
    /**
     * Starts at 0, so the first state with a nonzero indeterminate resource always loads it. A
     * state that passes 0 is never loaded.
     */
    @DrawableRes
    private var currentIndeterminateRes: Int = 0

    init {
        // The read helpers rely on indices 0, 1 and 2 of this styleable. All three reads must run
        // before recycle, because the array cannot be used afterwards.
        val typedArray = context.obtainStyledAttributes(attrs, AppStyleables.Styleables.ProgressViewKt, defStyleAttr, 0)
        backgroundRes = readBackgroundRes(typedArray)
        progressDrawableRes = readProgressDrawableRes(typedArray)
        animatedBackgroundRes = readAnimatedBackgroundRes(typedArray)
        typedArray.recycle()
    }

    /**
     * animationSpeed is an integer resource ID that is resolved through getInteger, not a
     * duration. For a resource value of 1500, the enter fade is 1500 / 15 = 100 and the exit fade
     * is 1500. If the drawable is not an AnimationDrawable, only isIndeterminate changes.
     */
    private fun updateIndeterminateAnimation(isAnimation: Boolean, animationSpeed: Int) {
        binding.progressBar.apply {
            isIndeterminate = isAnimation
            (this.indeterminateDrawable as? AnimationDrawable)?.apply {
                if (isAnimation) {
                    val animationTime = context.resources.getInteger(animationSpeed)
                    // Short fade-in, fade-out over the whole animation time
                    setEnterFadeDuration(animationTime / 15)
                    setExitFadeDuration(animationTime)
                    start()
                } else {
                    stop()
                }
            }
        }
    }

    /**
     * The background resource is reset on every call, so a non-animated state also replaces any
     * animated background. The fade timing mirrors the indeterminate animation but takes its
     * length from R.integer.progress_view_animation.
     */
    private fun updateBackgroundAnimation(animated: Boolean) {
        binding.progressBar.apply {
            if (animated) {
                setBackgroundResource(animatedBackgroundRes)
                (background as? AnimationDrawable)?.let {
                    val animationTime = context.resources.getInteger(R.integer.progress_view_animation)
                    it.setEnterFadeDuration(animationTime / 15)
                    it.setExitFadeDuration(animationTime)
                    it.start()
                }
            } else {
                setBackgroundResource(backgroundRes)
            }
        }
    }

    private fun bindLabel(textView: TextView, labelViewStateValue: ProgressViewViewState.LabelViewState) {
        val textResourceHelper = labelViewStateValue.text
        val context = textView.context
        val text = textResourceHelper.extract(context)
        textView.text = text
        // A null color resolves to transparent, which hides the text while it still takes up
        // space.
        textView.setTextColor(labelViewStateValue.textColor.extract(context) ?: Color.TRANSPARENT)
        // A hidden label is GONE, so it takes no layout space.
        textView.visibility = if (labelViewStateValue.isVisible) View.VISIBLE else View.GONE
    }

    @DrawableRes
    private fun readAnimatedBackgroundRes(attrs: TypedArray): Int {
        // If the attribute is not set in XML or style, the packaged default is used. The same
        // applies to the other two read helpers.
        return attrs.getResourceId(0, R.drawable.progressbar_background_animation)
    }

    @DrawableRes
    private fun readBackgroundRes(attrs: TypedArray): Int {
        return attrs.getResourceId(1, R.drawable.progressbar_background_drawable)
    }

    @DrawableRes
    private fun readProgressDrawableRes(attrs: TypedArray): Int {
        return attrs.getResourceId(2, R.drawable.progressbar_drawable)
    }

    private fun sendLabelAccessibilityEvent(label: ProgressViewLabel) {
        // A focus event on the chosen label lets accessibility services announce it.
        label.resolveView(binding).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * A hidden state returns before anything else is touched, so the labels and drawables keep
     * their previous values until a visible state arrives. Label binding, drawable swaps,
     * background and indeterminate animation then run in that order.
     */
    fun setProgressViewState(viewState: ProgressViewViewState) {
        loggerOf(this).debug("ProgressViewViewState: $viewState")
        if (!viewState.isVisible) {
            visibility = View.GONE
            return
        }
        visibility = if (viewState.isVisible) View.VISIBLE else View.GONE
        alpha = viewState.alpha

        val leftLabel = binding.leftLabel
        bindLabel(leftLabel, viewState.leftLabelViewState)

        val rightLabel = binding.rightLabel
        bindLabel(rightLabel, viewState.rightLabelViewState)

        val bottomLeftLabel = binding.bottomLeftLabel
        bindLabel(bottomLeftLabel, viewState.bottomLeftLabelViewState)

        val progressBar = binding.progressBar
        with(viewState) {
            // Only reload the indeterminate drawable when its resource changes
            if (indeterminateDrawable != currentIndeterminateRes) {
                currentIndeterminateRes = indeterminateDrawable
                progressBar.indeterminateDrawable = ContextCompat.getDrawable(
                    progressBar.context,
                    indeterminateDrawable
                )
            }
            progressBar.progress = progress
            // The description is the raw number; progress 42 is announced as "42".
            progressBar.contentDescription = progress.toString()
            // This drawable comes from the constructor attributes and is reloaded on every visible
            // update.
            progressBar.progressDrawable = ContextCompat.getDrawable(progressBar.context, progressDrawableRes)
        }

        updateBackgroundAnimation(viewState.isProgressBackgroundAnimated)

        // This must run after the drawable swap above, because it starts or stops whichever
        // indeterminateDrawable is current at that moment.
        updateIndeterminateAnimation(
            viewState.isIndeterminateModeActive,
            viewState.indeterminateSpeed
        )
        // A null label sends no event.
        viewState.accessibilityEventLabel?.let { label ->
            sendLabelAccessibilityEvent(label)
        }
    }
}
