/*
 * Shows a pairing step that offers a web guide, with two buttons that pass their clicks to a
 * PairingNoGuideViewModel. The find button calls openWebGuide, and the other button reports that
 * no installation manual is at hand. When navigateToStep receives NO_INSTALLATION_MANUAL, it moves
 * to the no-manual screen and carries the view model's hotline contact data and the current
 * pairing progress. The view model is built lazily, so the navigation arguments are read only on
 * first use.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupGetWebGuideBinding
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingStepAware
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.greenrobot.eventbus.EventBus

class SetupGetWebGuideFragment(
    private val account: Account?,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    viewModelProviderFactory: PairingNoGuideViewModelFactory? = null
) : BaseFragment(R.layout.fragment_setup_get_web_guide), PairingStepAware<PairingSteps>,
    PairingProgressProvider {

    private val binding by viewBinding(SetupGetWebGuideBinding::bind)

    private val navArgs: SetupGetWebGuideFragmentArgs by navArgs()
    /**
     * An injected factory takes priority; otherwise a factory is built from the constructor values
     * plus vib and pseudoVib from the navigation arguments. The factory runs only when no view
     * model of this type is stored yet for the fragment.
     */
    override val stepBaseViewModel by viewModels<PairingNoGuideViewModel> {
        viewModelProviderFactory ?: PairingNoGuideViewModelFactory(account, resourceHelper, eventBus, navArgs.vib, navArgs.pseudoVib)
    }

    override val title = "Setup.GetWebGuide"

    override fun isBackButtonEnabled() = false

    override fun navigateToStep(nextStep: PairingSteps?) {
        val navigationController = findNavController()
        // Only NO_INSTALLATION_MANUAL navigates. Null and every other step leave the screen
        // unchanged, and a null nav controller also skips navigation.
        when (nextStep) {
            PairingSteps.NO_INSTALLATION_MANUAL -> navigationController?.navigateWithOptions(PairingGuidanceDirections.actionSetupGetWebGuideFragmentToSetupNoInstallationManualFragment(null, null, stepBaseViewModel.getHotlineContactData(), pairingProgress))
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.findButton.setOnClickListener {
            onPrimaryClicked(it)
        }

        binding.dontHaveButton.setOnClickListener {
            onSecondaryClicked(it)
        }
    }

    private fun onPrimaryClicked(view: View) {
        stepBaseViewModel.openWebGuide()
    }

    private fun onSecondaryClicked(view: View) {
        stepBaseViewModel.onNoInstallationManualClick()
    }

}
