/*
 * Shows a preset dialog built from a generated view binding with two buttons, each of which closes
 * the dialog through the model and then reports one choice. createControlView stores the binding,
 * and onAttachedToWindow attaches the listeners, so the binding must exist before the view is
 * attached.
 */
package com.telvivel.welvirix.app.control_dialogs.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.PresetControlDialogViewBinding
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ControlDialogActionsViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper

@SuppressLint("ViewConstructor")
class PresetControlDialogView<T>(context: Context, resourceHelper: ResourceHelper, viewModel: T)
    : ControlDialogView<T>(context, resourceHelper, viewModel) where T : ControlDialogActionsViewModel {

    private lateinit var binding: PresetControlDialogViewBinding

    override fun createControlView(inflater: LayoutInflater, parent: ViewGroup): View {
        binding = PresetControlDialogViewBinding.inflate(inflater, parent, false)

        return binding.root
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        bindButtons()
    }

    private fun bindButtons() {
        bindSecondaryButton()
        bindPrimaryButton()
    }

    private fun bindSecondaryButton() {
        // The edit button maps to cancelAction and the delete button to confirmAction; both close
        // the dialog before reporting the action.
        binding.editButton.setOnClickListener {
            model.close()
            model.cancelAction()
        }
    }

    private fun bindPrimaryButton() {
        binding.deleteButton.setOnClickListener {
            model.close()
            model.confirmAction()
        }
    }
}
