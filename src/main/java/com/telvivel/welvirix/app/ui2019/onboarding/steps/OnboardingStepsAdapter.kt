/*
 * Shows a list of onboarding steps in a RecyclerView. The adapter inflates one
 * OnboardingStepsViewBinding per holder, and each holder's bind fills its image and description
 * from the step at that position. It reads nothing from a step except its image and description.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.steps

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.OnboardingStepsViewBinding

/**
 * Keeps the given list as is and never calls a notify method, so the list is expected to stay
 * fixed while it is shown.
 */
class OnboardingStepsAdapter(private val steps: List<OnboardingStepsModel>) : RecyclerView.Adapter<OnboardingStepsAdapter.StepViewHolder>() {
    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        // position is always below getItemCount(), which returns steps.size, so steps[position]
        // stays in range.
        holder.bind(steps[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the holder's view to the parent itself.
        val viewDataBinding = OnboardingStepsViewBinding.inflate(inflater, parent, false)
        return StepViewHolder(viewDataBinding)
    }

    override fun getItemCount(): Int = steps.size

    class StepViewHolder constructor(private val binding: OnboardingStepsViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: OnboardingStepsModel) {
            // Each value is resolved with the context of the view it fills.
            binding.stepsImageView.setImageDrawable(model.image.extract(binding.stepsImageView.context))
            binding.stepsDescription.text = model.description.extract(binding.stepsDescription.context)
        }
    }
}
