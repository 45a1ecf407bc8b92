/*
 * Shows a fixed hint about the oven's automatic switch-off function: once the view exists, it
 * fills a title, an illustration and a description into the inflated layout, with no click
 * handling and no state kept between views.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.os.Bundle
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.OvenControlBurnProtectionHintBinding
import com.telvivel.welvirix.app.utils.view.viewBinding

class ControlLibraryBurnProtectionFragment : BaseFragment2(R.layout.oven_control_burn_protection_hint_view) {

    /**
     * Bound from the fragment's root view by the viewBinding delegate, and read here only after
     * super.onViewCreated, when that view already exists.
     */
    private val binding: OvenControlBurnProtectionHintBinding by viewBinding(OvenControlBurnProtectionHintBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            ovenControlBurnProtectionHintTitle.text = "Automatic Switch-Off function"
            // resourceHelper is inherited from BaseFragment2 and resolves the drawable by its
            // resource id.
            ovenControlBurnProtectionHintImage.setImageDrawable(resourceHelper.getDrawableById(R.drawable.oven_burnprotection_hint))
            ovenControlBurnProtectionHintDescription.text = "All dishes use the automatic switch-off function for more relaxed cooking. For best results, remove the dish at the end of the programm. If you choose to extend cooking time at the end of the program, please make sure that the dish does not overcook or burn."
        }
    }
}
