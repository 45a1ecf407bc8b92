/*
 * Shows a dishwasher learning tile by inflating its binding into this FrameLayout and filling it
 * from a LearningDishwasherViewItemModel. The isCurrentValuesAvailable flag switches between a
 * description view and a values view with an introduction button. Taps on the tile and on that
 * button go to the model's actions.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.LearningDishwasherTileBinding

class LearningDishwasherView(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    /**
     * Attaching to this view at construction means the child views exist before setModel runs.
     */
    private val binding = LearningDishwasherTileBinding.inflate(
            LayoutInflater.from(context),
            this,
            true)

    fun setModel(model: LearningDishwasherViewItemModel) {
        // Each call replaces the listeners, so taps always use the most recently set model.
        setOnClickListener {
            handleClick(model,it)
        }
        binding.backgroundImage.setImageDrawable(model.backgroundImage)
        binding.title.setText(model.title)
        binding.description.setText(model.description)
        // The description and the values view are hidden with INVISIBLE, not GONE, so both keep
        // their space. Only the button is removed from the layout.
        val descriptionVisibility = if (model.isCurrentValuesAvailable) View.INVISIBLE else View.VISIBLE
        binding.description.visibility = descriptionVisibility
        val introductionButtonVisibility = if (model.isCurrentValuesAvailable) View.VISIBLE else View.GONE
        binding.introductionButton.visibility=introductionButtonVisibility
        binding.introductionButton.setOnClickListener{handleInfoClick(model,it)}
        binding.values.setModel(model.valuesModel)
        val learningVisibility = if (model.isCurrentValuesAvailable) View.VISIBLE else View.INVISIBLE
        binding.values.visibility = learningVisibility
    }

    private fun handleClick(model: LearningDishwasherViewItemModel, it:View) {
        model.clickAction.invoke(it)
    }

    /**
     * The clicked view is ignored because introductionAction takes no arguments.
     */
    private fun handleInfoClick(model:LearningDishwasherViewItemModel, it:View) {
        model.introductionAction.invoke()
    }
}
