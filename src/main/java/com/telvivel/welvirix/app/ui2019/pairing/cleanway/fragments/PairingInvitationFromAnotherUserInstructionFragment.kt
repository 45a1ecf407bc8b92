/*
 * Shows the instructions for an invitation that came from another user. When the view is created,
 * the OK button is wired to the view model's exit action, and the description text is resolved
 * from the view model's instruction. The view model is exposed as stepState. goToStep is the
 * StepController callback, and it acts only on EXIT_PAIRING by popping the back stack.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.fragments

import android.os.Bundle
import android.view.View
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupInvitationInstructionBinding
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.base.BaseScopePairingFragment
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.InvitationFromAnotherUserViewModel
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import resolver.StringResolver

class PairingInvitationFromAnotherUserInstructionFragment(
    backgroundScheduler: Scheduler = Schedulers.computation(),
    mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseScopePairingFragment(
    R.layout.fragment_setup_invitation_from_another_user_instruction, backgroundScheduler, mainScheduler
), StepController<PairingSteps> {

    /**
     * Views come from SetupInvitationInstructionBinding::bind over this fragment's layout, so they
     * are only used from onViewCreated onward.
     */
    private val binding: SetupInvitationInstructionBinding by viewBinding(
        SetupInvitationInstructionBinding::bind
    )
    private val viewModel: InvitationFromAnotherUserViewModel by viewModel()

    override val stepState: InvitationFromAnotherUserViewModel
        get() = viewModel

    override fun goToStep(nextStep: PairingSteps) {
        // Every step other than EXIT_PAIRING is ignored, and nothing happens when no nav
        // controller is found.
        if (findNavController() != null && nextStep == PairingSteps.EXIT_PAIRING) {
            findNavController()?.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping OK only notifies the view model and does not navigate here; any navigation comes
        // through goToStep.
        binding.okButton.setOnClickListener { viewModel.onExitPairing() }
        // requireContext throws if the fragment is detached, but during onViewCreated it is
        // attached.
        binding.description.text =
            StringResolver.resolve(requireContext(), viewModel.getInvitationInstruction())
    }
}
