/*
 * Builds a full-width dialog from a DataProtectionDialogVM. onCreate inflates the layout and fills
 * the header, description, link and two buttons with the view model's texts, resolved against the
 * dialog's context. It also wires each click back to the matching view model action. Button clicks
 * close the dialog before running their action, while a link click leaves it open.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.data_protection_dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.AlertDialogDataProtectionBinding
import com.telvivel.welvirix.app.ui2019.base.FullWidthDialog

class DataProtectionDialog(context: Context, private val viewModel: DataProtectionDialogVM) : FullWidthDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AlertDialogDataProtectionBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // When a value is null, the view's text is set to null and the field shows empty.
        binding.headerText.text = viewModel.title?.extract(context)
        binding.descriptionText.text = viewModel.description?.extract(context)
        binding.hyperlinkText.text = viewModel.linkTitle?.extract(context)
        // The listener is attached even when the view model has no link action; a tap then does
        // nothing.
        binding.hyperlinkText.setOnClickListener(::onLinkClick)
        binding.primaryButton.text = viewModel.primaryButtonName?.extract(context)
        binding.primaryButton.setOnClickListener(::onPrimaryButtonClick)
        binding.secondaryButton.text = viewModel.secondaryButtonName?.extract(context)
        binding.secondaryButton.setOnClickListener(::onSecondaryButtonClick)
    }

    private fun onLinkClick(view: View) {
        viewModel.linkAction?.invoke()
    }

    private fun onPrimaryButtonClick(view: View) {
        // The dialog is dismissed first, so the caller's action runs with the dialog already
        // closing.
        dismiss()
        viewModel.primaryButtonAction?.invoke()
    }

    private fun onSecondaryButtonClick(view: View) {
        dismiss()
        viewModel.secondaryButtonAction?.invoke()
    }
}
