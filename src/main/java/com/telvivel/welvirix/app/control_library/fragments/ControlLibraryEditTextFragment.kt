/*
 * Shows a demo screen of three text input layouts in default, password and error styles, plus a
 * button that flips whether each one is enabled.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.os.Bundle
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.ControlLibraryEditTextBinding
import com.telvivel.welvirix.app.utils.view.viewBinding

class ControlLibraryEditTextFragment : BaseFragment2(
    R.layout.control_library_edit_text
) {

    private val binding by viewBinding(ControlLibraryEditTextBinding::bind)

    /**
     * Each layout flips its own current enabled state, so the three stay in step only if they
     * start in the same state.
     */
    private fun toggleInputs() {
        with(binding) {
            with(textInputLayoutDefault) {
                isEnabled = !isEnabled
            }
            with(textInputLayoutPassword) {
                isEnabled = !isEnabled
            }
            with(textInputLayoutError) {
                isEnabled = !isEnabled
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            enableButton.setOnClickListener {
                toggleInputs()
            }
            // Helper text and error text are set in code on each view creation, not taken from the
            // layout.
            textInputLayoutPassword.helperText = "At least 8 characters"
            textInputLayoutError.error = "Something wrong"
        }
    }
}
