/*
 * Binds a GuidedRecipeMonitoringViewItemModel onto a layout inflated as a child of this
 * FrameLayout. setModel sets the card's visibility and click handling, loads the background image
 * through Glide, copies three texts, and then sets up the progress view and command button. Each
 * of those two is shown or hidden by its own flag on the model, and click listeners are replaced
 * on every call, so only the latest model's commands fire.
 */
package com.telvivel.welvirix.app.ui2019.widgets.monitoringview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.GuidedRecipeMonitoringViewBinding
import app.hygiene.ui.GuidedRecipeMonitoringViewItemModel
import com.telvivel.welvirix.app.widgets.progress.ProgressViewState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class GuidedRecipeMonitoringView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * attachToRoot is true, so the inflated layout is added as a child of this view during
     * construction.
     */
    private val binding = GuidedRecipeMonitoringViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * One Glide request manager, bound to the constructor's context, is reused for every
     * background load.
     */
    private val requestManager = Glide.with(context)

    fun setModel(model: GuidedRecipeMonitoringViewItemModel) {
        with(binding) {
            // A tap anywhere on the card invokes the model's click command through defaultState().
            root.setOnClickListener { model.monitoringViewClickCommand.defaultState() }
            // GONE removes the whole card from layout, whereas the progress view and button below
            // use INVISIBLE and keep their space.
            root.visibility = if (model.isControlVisible) View.VISIBLE else View.GONE

            // DiskCacheStrategy.ALL caches both the source and the transformed image on disk, and
            // dontAnimate skips Glide's transition when the image is set.
            requestManager.load(model.backgroundImageURL)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                    .into(backgroundImage)

            recipeTitle.text = model.recipeTitle
            recipeStepDetails.text = model.recipeStepDetails
            remainingTime.text = model.recipeRemainingTime

            progressView.run {
                // Every mode flag and time field is reset before progress is set, so settings left
                // from an earlier bind do not carry over; the three time setters get -1, the same
                // value as MonitoringView.NO_VALUE.
                when {
                    model.isProgressVisible -> {
                        isProgressOnly = false
                        isPercentModeActive = false
                        setExactTime(false)
                        isIndeterminateModeActive = false
                        state = ProgressViewState.PROGRESS_VIEW_STATE_RUNNING
                        progress = model.programProgress
                        setElapsedTime(-1)
                        setRemainingTime(-1)
                        setStartsIn(-1)
                        text = null
                        visibility = View.VISIBLE
                    }
                    else -> visibility = View.INVISIBLE
                }
            }
            commandButton.run {
                // The when yields the visibility. Text, enabled state and listener change only in
                // the visible branch, so a hidden button keeps whatever an earlier model gave it.
                visibility = when {
                    model.isCommandButtonVisible -> {
                        text = model.commandButtonTitle
                        isEnabled = model.isCommandButtonExecutable
                        setOnClickListener { model.commandButton.defaultState() }
                        View.VISIBLE
                    }
                    else -> View.INVISIBLE
                }
            }
        }
    }
}
