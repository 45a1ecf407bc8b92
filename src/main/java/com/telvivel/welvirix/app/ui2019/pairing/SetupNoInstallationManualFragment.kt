/*
 * Hosts the pairing screen shown when no installation manual is available. It renders a hotline
 * contact view and takes part in pairing only as a passive step. Its view model is built lazily
 * from navigation arguments unless a factory is passed in, and that same view model is exposed as
 * stepState. pairingProgress comes straight from the arguments, step navigation does nothing and
 * the back button is disabled.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupNoInstallationManualBinding
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceStateProvider
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.greenrobot.eventbus.EventBus

class SetupNoInstallationManualFragment(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val account: Account?,
    viewModelProviderFactory: SetupNoInstallationManualVMPF? = null

) : BaseFragment(R.layout.fragment_setup_no_installation_manual),
    PairingDeviceStateProvider<PairingSteps>, PairingProgressProvider {

    /**
     * The factory lambda runs only on first access, so navArgs are read at that moment; a
     * passed-in factory skips navArgs entirely.
     */
    val stepBaseViewModel: SetupNoInstallationManualVM by viewModels {
        viewModelProviderFactory ?: SetupNoInstallationManualVMPF(
            resourceHelper,
            eventBus,
            account,
            navArgs.hotlineContactData,
            navArgs.vib,
            navArgs.pseudoVib
        )
    }
    override val pairingProgress: PairingProgress?
        get() = navArgs.pairingProgress

    private val binding by viewBinding(SetupNoInstallationManualBinding::bind)
    private val navArgs by navArgs<SetupNoInstallationManualFragmentArgs>()
    override val title: String
        get() = "Setup.NoAvailableInstruction"
    override fun isBackButtonEnabled(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super so the binding is available; this first call to getContentViewModel is
        // also what creates the contact content view model.
        binding.hotlineContactView.setViewModel(stepBaseViewModel.getContentViewModel())
    }

    override fun goToStep(nextStep: PairingSteps) = Unit

    override val stepState: PairingDeviceInfo<PairingSteps>
        get() = stepBaseViewModel
}
