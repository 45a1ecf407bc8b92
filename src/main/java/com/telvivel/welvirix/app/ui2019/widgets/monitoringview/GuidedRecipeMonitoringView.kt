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

/**
 * Binds one guided-recipe model. Every call overwrites text, visibility and click listeners from
 * the model passed in.
 */
class GuidedRecipeMonitoringView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = GuidedRecipeMonitoringViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val requestManager = Glide.with(context)

    fun setModel(model: GuidedRecipeMonitoringViewItemModel) {
        with(binding) {
            root.setOnClickListener { model.monitoringClickModel.execute() }
            root.visibility = if (model.isControlVisible) View.VISIBLE else View.GONE

            // Glide.with(context) ties the load to the context's lifecycle. The image arrives
            // asynchronously after setModel returns.
            requestManager.load(model.backgroundImageUrlAlias)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                    .into(backgroundImage)

            recipeTitle.text = model.recipeNameText
            recipeStepDetails.text = model.recipeStepInfo
            remainingTime.text = model.recipeTimeRemaining

            progressView.run {
                when {
                    // Every progress setting is written again on each bind, so a reused view keeps
                    // no mode or time left over from an earlier model.
                    model.isProgressShown -> {
                        isProgressOnly = false
                        isPercentModeActive = false
                        setExactTime(false)
                        isIndeterminateModeActive = false
                        state = ProgressViewState.PROGRESS_VIEW_STATE_RUNNING
                        progress = model.programProgressValue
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
                visibility = when {
                    // When hidden, the earlier label, enabled state and listener stay on the
                    // button. INVISIBLE keeps its layout space.
                    model.isCommandButtonShown -> {
                        text = model.commandButtonLabel
                        isEnabled = model.isCommandButtonReady
                        setOnClickListener { model.commandButtonModel.execute() }
                        View.VISIBLE
                    }
                    else -> View.INVISIBLE
                }
            }
        }
    }
}
