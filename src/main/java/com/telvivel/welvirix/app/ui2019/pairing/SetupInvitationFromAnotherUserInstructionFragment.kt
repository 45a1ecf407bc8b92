/*
 * Static instruction screen for an invitation from another user, with its description filled from
 * an HTML string resource. The OK button navigates up. It implements the step-controller contract,
 * but its step stream never emits and goToStep ignores every request.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.view.View
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupInvitationInstructionBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValue
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import rx.Observable

class SetupInvitationFromAnotherUserInstructionFragment : BaseFragment(R.layout.fragment_setup_invitation_from_another_user_instruction),
    StepController<PairingSteps> {

    private val binding by viewBinding(SetupInvitationInstructionBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.okButton.setOnClickListener(::onBackClick)

        // instructionText is declared further down, but property initializers run at construction,
        // before onViewCreated, so it is already set here.
        binding.description.setText(instructionText.extract(requireContext()))

    }

    private fun onBackClick(view: View) {
        // If findNavController returns null, the click does nothing.
        findNavController()?.navigateUp()
    }

    private val instructionText: SpannedAppValue =
        SpannedAppValueHtml(StringAppValueRes(R.string.pairing_invitation_from_another_user_instruction))

    override fun goToStep(nextStep: PairingSteps) {}

    override val stepState: StepState<PairingSteps> = object : StepState<PairingSteps> {
        // Observable.never() neither emits nor completes, so anything observing the current step
        // here never receives one.
        private val currentStep: Observable<PairingSteps> = Observable.never()

        override fun observeCurrentStep(): Observable<PairingSteps> = currentStep
    }

}
