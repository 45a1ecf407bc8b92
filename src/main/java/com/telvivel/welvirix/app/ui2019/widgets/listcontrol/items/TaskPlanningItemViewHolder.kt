package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TaskPlanningListItemBinding
import ui.adapter.ViewHolderFactory

/**
 * Binds one planned task: title, description, the power mode icon on the left and the context
 * menu icon on the right (shown only when the model has a context action).
 */
class TaskPlanningItemViewHolder private constructor(private val binding: TaskPlanningListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ListControlTaskPlanningListItemModel) {
        with(binding) {
            title.text = model.title
            description.text = model.description
            imageView.setImageDrawable(model.powerModeIcon)
            imageView.visibility = if (model.powerModeIcon != null) View.VISIBLE else View.GONE
            val contextAction = model.contextMenuClickAction
            imageViewRight.visibility = if (contextAction != null) View.VISIBLE else View.GONE
            imageViewRight.setOnClickListener { contextAction?.call() }
            root.setOnClickListener { model.itemClickAction?.call() }
        }
    }

    companion object : ViewHolderFactory<TaskPlanningItemViewHolder> {
        override fun createViewHolder(parent: ViewGroup) =
            TaskPlanningItemViewHolder(TaskPlanningListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
