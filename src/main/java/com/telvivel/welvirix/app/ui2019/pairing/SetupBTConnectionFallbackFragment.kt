/*
 * Shows a Bluetooth pairing fallback screen that explains why pairing cannot go on, using the
 * Reason passed in the navigation arguments. The reason is turned into a FallbackModel whose
 * layout is inflated into a container, then a shared header is bound and reason-specific buttons
 * are wired. Button clicks, permission results and activity results go to the PairingViewModel2
 * held in stepState. The view model calls back through goToStep, which maps each pairing step to a
 * navigation action. On each resume the view model is asked whether the reason has been resolved.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.telvivel.welvirix.android.release.R
import app.ui.binding.BluetoothFallbackBinding
import app.ui.binding.BluetoothFallbackHeaderBinding
import app.ui.binding.BluetoothPairingContentErrorBinding
import app.ui.binding.BluetoothPairingHotlineBinding
import app.ui.binding.SetupBluetoothPairingFallbackBinding
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.error.FallbackModel
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason
import com.telvivel.welvirix.app.ui2019.pairing.error.fallbackFor
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryStateProvider
import com.telvivel.welvirix.app.ui2019.pairing.utils.isOutsidePairingFlow
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus

class SetupBTConnectionFallbackFragment(
        private val trackAnalyticsActionUC: TrackActionUC,
        val resourceHelper: ResourceHelper?,
        val account: Account?,
        val homeApplianceManager: ApplianceDiscoveryManager,
        val eventBus: EventBus,
        viewModelProviderFactory: PairingViewModelFactory4? = null
) : BaseFragment(),
        PairingDiscoveryStateProvider<PairingSteps>,
        PairingProgressProvider,
        Refreshable {

    private val binding by viewBinding(SetupBluetoothPairingFallbackBinding::bind)

    private val args by navArgs<SetupBTConnectionFallbackFragmentArgs>()
    /**
     * Built lazily on first access, so args must be readable by then; an injected factory wins,
     * otherwise one is built from the reason, vib, pseudoVib and discovery result in the
     * arguments.
     */
    override val stepState by viewModels<PairingViewModel2> {
        viewModelProviderFactory
                ?: PairingViewModelFactory4(account, eventBus, args.reason, args.vib, args.pseudoVib, args.discoveryResult)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the binding delegate binds to this root, so the layout must
        // hold the container called layout.
        return View.inflate(context, R.layout.fragment_setup_bluetooth_pairing_fallback, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showReason(args.reason)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from a system settings screen or permission
        // dialog opened by a fallback button.
        stepState.checkReasonResolved()
    }

    /**
     * Back is disabled, so the user leaves only through the buttons or through goToStep.
     */
    override fun isBackButtonEnabled(): Boolean = false

    private fun showReason(reason: Reason?) {
        // Clears earlier content so that a repeated call does not stack a second layout inside the
        // container.
        binding.layout.removeAllViews()

        // A missing reason is shown as REASON_WRONG_FIRMWARE.
        val model = (reason ?: Reason.REASON_WRONG_FIRMWARE).fallbackFor()

        // The error layout attaches with an explicit true; the two-argument inflate is the form
        // view binding generates for merge-root layouts, which always attach to the parent. Any
        // other layout ID throws.
        val contentBinding = when (model.layout) {
            R.layout.bluetooth_pairing_content_error ->
                BluetoothPairingContentErrorBinding.inflate(layoutInflater, binding.layout, true)
            R.layout.bluetooth_pairing_content_fallback ->
                BluetoothFallbackBinding.inflate(layoutInflater, binding.layout)
            R.layout.bluetooth_pairing_content_hotline ->
                BluetoothPairingHotlineBinding.inflate(layoutInflater, binding.layout)
            else -> throw IllegalStateException("Cannot handle layout with ID: ${model.layout} for reason: ${model.reason}")
        }

        // The header is bound against the root of whichever content layout was inflated, so every
        // one of these layouts must contain the header views.
        bindHeader(contentBinding, model)

        // Each bind helper returns without doing anything when the inflated binding is not the
        // type it expects, so a model whose layout does not match its reason leaves the buttons
        // unwired.
        when (model.reason) {
            Reason.REASON_LOCATION_NOT_GRANTED,
            Reason.REASON_LOCATION_OFF,
            Reason.REASON_BT_OFF,
            Reason.REASON_BT_NOT_GRANTED -> {
                bindFallbackButtons(contentBinding, model)
            }
            Reason.REASON_BT_LOST -> {
                bindRetryButton(contentBinding)
            }
            Reason.REASON_WRONG_FIRMWARE -> {
                bindHotlineButtons(contentBinding)
            }
        }
    }

    private fun bindHotlineButtons(contentBinding: ViewBinding) {
        if(contentBinding !is BluetoothPairingHotlineBinding) {
            return
        }

        // Phone and email texts come from the view model rather than the FallbackModel.
        contentBinding.hotlinePhoneButton.setText(stepState.getHotlinePhone())
        contentBinding.hotlinePhoneButton.setOnClickListener { stepState.onPhoneClick() }

        contentBinding.hotlineMailButton.setText(stepState.getHotlineEmail())
        contentBinding.hotlineMailButton.setOnClickListener { stepState.onEmailHotlineClick() }
    }

    private fun bindHeader(contentBinding: ViewBinding, model: FallbackModel) {
        val header = BluetoothFallbackHeaderBinding.bind(contentBinding.root)

        header.title.setText(model.title)
        header.description.setText(model.description)
        header.image.setImageResource(model.image)
    }

    private fun bindFallbackButtons(contentBinding: ViewBinding, model: FallbackModel) {
        if(contentBinding !is BluetoothFallbackBinding) {
            return
        }

        contentBinding.fallbackPositiveButton.setText(model.positiveButtonText)
        contentBinding.fallbackPositiveButton.setOnClickListener {
            // The view model gets the fragment and its activity, which it needs to start the
            // permission request or settings intent whose results come back through the forwarders
            // below.
            stepState.onRetryClick(this, requireActivity())
        }
        contentBinding.fallbackNegativeButton.setOnClickListener {
            stepState.onCancelClick()
        }
    }

    private fun bindRetryButton(contentBinding: ViewBinding) {
        if(contentBinding !is BluetoothPairingContentErrorBinding) {
            return
        }

        contentBinding.retryButton.setOnClickListener {
            trackAnalyticsActionUC.execute("Tap.Button.Retry", stepState.toParameters());
            // inclusive is false, so the connect fragment stays and becomes the visible screen
            // again.
            findNavController()?.popBackStack(R.id.setupBTConnectToApplianceFragment, false)
        }
    }

    /**
     * The when has no else branch, so each Reason maps to one title key and a new constant must be
     * added here.
     */
    override val title: String
        get() = when (args.reason) {
            Reason.REASON_BT_NOT_GRANTED, Reason.REASON_BT_OFF -> "Setup.TurnOnBluetooth"
            Reason.REASON_LOCATION_NOT_GRANTED, Reason.REASON_LOCATION_OFF -> "Setup.TurnOnLocation"
            Reason.REASON_BT_LOST -> "Setup.BluetoothLost"
            Reason.REASON_WRONG_FIRMWARE -> "Setup.BluetoothSecurityFailed"
        }


    override fun goToStep(nextStep: PairingSteps) {
        findNavController()?.let { nav ->
            when (nextStep) {
                PairingSteps.APPLIANCES_LIST -> nav.isOutsidePairingFlow()
                PairingSteps.BT_CONNECT_TO_APPLIANCE -> nav.navigateUp()
                // inclusive is true, so the whole pairing graph leaves the back stack; steps not
                // listed are ignored.
                PairingSteps.EXIT_PAIRING -> nav.popBackStack(R.id.pairingNavGraph, true)
                else -> {}
            }
        }
    }

    override fun refresh() {
        // Unlike the retry button, this pops inclusively and removes the connect fragment as well.
        findNavController()?.popBackStack(R.id.setupBTConnectToApplianceFragment, true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Forwarded to the view model without calling super, so results reach only stepState.
        stepState.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        stepState.onActivityResult(requestCode, resultCode, data)
    }
}
