/*
 * Shows the burn-protection hint in a full-width dialog. The layout binding is inflated at
 * construction and set as content in onCreate. It is then filled from the view model: the hint
 * content goes to the hint view and the close text goes to the button.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.telvivel.welvirix.app.ui2019.base.FullWidthDialog
import app.ui.binding.BurnProtectionDialogBinding

class BurnProtectionDialog(context: Context, private val viewModel: BurnProtectionDialogViewModel) :
    FullWidthDialog(context) {

    private val binding = BurnProtectionDialogBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindViews()
    }

    override fun onStart() {
        super.onStart()
        // Registered again on every start, so a dismiss by any route other than the close button
        // clears FLAG_SECURE from the window.
        setOnDismissListener {
            it.clearWindowFlags()
        }
    }

    private fun DialogInterface.clearWindowFlags() {
        val window = this@BurnProtectionDialog.window
        if (window != null)
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    private fun bindViews() {
        binding.hintView.setViewModel(viewModel.content)
        binding.closeButton.apply {
            setOnClickListener { onCloseClicked(it) }
            text = viewModel.closeButtonText.extract(context)
        }
    }

    private fun onCloseClicked(button: View) {
        // Removes the listener first, so closing through the button dismisses the dialog without
        // clearing FLAG_SECURE.
        setOnDismissListener(null)
        this.dismiss()
    }
}
