/*
 * Custom ConstraintLayout that inflates its binding into itself and renders a
 * LearningDishwasherValuesModel: setModel writes texts and icons for cleaning, drying and
 * duration, then animates three progress bars. Duration comes from animationState; the first call
 * runs instantly, and each animated model moves the state one step, so later calls take 1200 ms,
 * then 400 ms.
 */
package com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LearningDishwasherValuesBinding

class LearningDishwasherValuesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: LearningDishwasherValuesBinding = LearningDishwasherValuesBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read before setProgress updates it, so a change affects only the next model, not the current
     * one.
     */
    private var animationState = AnimationState.INITIAL

    private fun animateProgress(progress: Int?, progressBar: ProgressBar) {
        // A missing value set animates the bar to 0 instead of keeping the old progress;
        // "progress" drives ProgressBar.setProgress.
        ObjectAnimator.ofInt(progressBar, "progress", progress ?: 0).apply {
            duration = animationState.duration
            start()
        }
    }

    private fun setProgress(model: LearningDishwasherValuesModel) {
        animateProgress(model.cleaningValues?.progress, binding.cleaningProgressView)
        animateProgress(model.dryingValues?.progress, binding.dryingProgressView)
        animateProgress(model.durationValues?.progress, binding.durationProgressView)

        if (model.isAnimated) {
            // Example: three animated models run at 0, 1200 and 400 ms; a non-animated model
            // leaves the state as it is.
            animationState = if (animationState === AnimationState.INITIAL) {
                AnimationState.MAIN_PROPOSAL
            } else {
                AnimationState.ALTERNATIVE_PROPOSAL
            }
        }
    }

    fun setModel(model: LearningDishwasherValuesModel) {
        binding.cleaningDescriptionText.text = model.cleaningValues?.description
        binding.dryingDescriptionText.text = model.dryingValues?.description
        binding.durationDescriptionText.text = model.durationValues?.description
        binding.cleaningIconView.setImageDrawable(model.cleaningValues?.icon)
        binding.dryingIconView.setImageDrawable(model.dryingValues?.icon)
        binding.durationIconView.setImageDrawable(model.durationValues?.icon)
        binding.durationTimeText.text = model.durationValues?.detailDescription
        setProgress(model)
    }

    private enum class AnimationState(val duration: Long) {
        INITIAL(0L),
        MAIN_PROPOSAL(1200L),
        ALTERNATIVE_PROPOSAL(400L)
    }
}
