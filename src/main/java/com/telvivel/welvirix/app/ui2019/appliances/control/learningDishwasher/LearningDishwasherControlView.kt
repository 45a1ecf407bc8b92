/*
 * A tile view that inflates its layout once and, on each setModel call, copies a
 * LearningDishwasherControlModel's state into its child views. It also routes each click to a
 * callback on that model. The listeners capture the model passed in, so calling setModel again
 * replaces them with ones bound to the new model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.learningDishwasher

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.binding.LearningDishwasherControlTileBinding
import kotlin.jvm.JvmOverloads

class LearningDishwasherControlView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Passing true attaches the inflated layout as children of this view during construction.
   */
  private val binding =
    LearningDishwasherControlTileBinding.inflate(LayoutInflater.from(context), this, true)

  fun setModel(model: LearningDishwasherControlModel) {
    binding.apply {
      controlButton.apply {
        // Enabled and visible are set separately, so the button can show but stay disabled.
        isEnabled = model.canProvideLearningDishwasherFeedback
        isVisible = !model.isInInitialPhase
        setOnClickListener { view -> handleViewClick(model, view) }
      }
      presetButton.apply {
        isVisible = model.shouldShowPresettingButton
        setOnClickListener { view -> handleInfoClick(model, view) }
      }
      with(tile) {
        learningDishwasherViewBackgroundImage.setImageDrawable(model.backgroundDrawable)

        learningDishwasherViewTitle.text = model.title
          learningDishwasherViewIntroductionButton.setOnClickListener { view -> handleSettingsClick(model, view) }

        root.setOnClickListener { view -> handleTileClick(model, view) }

        // The nested values view renders its own sub-model.
        learningDishwasherControlValues.setModel(model.valuesModel)
      }
    }
  }

  private fun handleViewClick(
    model: LearningDishwasherControlModel, view: View
  ) {
    model.feedbackButtonAction(view)
  }

  /**
   * The clicked view is ignored here and only presettingButtonAction runs.
   */
  private fun handleInfoClick(
    model: LearningDishwasherControlModel, view: View
  ) {
    model.presettingButtonAction()
  }

  private fun handleSettingsClick(
    model: LearningDishwasherControlModel, view: View
  ) {
    model.introductionAction()

  }

  private fun handleTileClick(
    model: LearningDishwasherControlModel, view: View
  ) {
    model.clickAction(view)

  }
}
