/*
 * Fragment for a pairing step that offers adding a new appliance, accepting an invitation, or a
 * list of demo appliances. Its view model comes from the injected factory or one built from the
 * constructor dependencies. Taps are wired to view model actions in onViewCreated, and onResume
 * subscribes to view model streams that drive section visibility, the error overlay and the
 * recycler items, with work on the computation scheduler and results on the main thread. The view
 * model also serves as the step state, and navigation requests arrive through goToStep.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.app.ui2019.base.StepState
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.ui.binding.SetupAddApplianceBinding
import org.greenrobot.eventbus.EventBus
import app.properties.BaseProperty
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.tracking5.AdjustTrackingManager

class SetupDemoQuareTixFragment(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val account: BaseProperty<Account>,
    private val restClient: RestClient,
    private val attributionTrackManager: AdjustTrackingManager,
    viewModelProviderFactory: SetupDemoQuareTixViewModelFactory? = null
) : BaseFragment(R.layout.fragment_setup_add_appliance), StepController<PairingSteps>, Titled {

    private val binding: SetupAddApplianceBinding by viewBinding(SetupAddApplianceBinding::bind)

    // Uses the injected factory if present, otherwise builds one from the fragment's dependencies
    val stepBaseViewModel: SetupDemoQuareTixViewModel by viewModels<SetupDemoQuareTixViewModel> {
        // The factory lambda runs only when the view model is first created, so the fallback
        // factory is built at most once per view model instance.
        viewModelProviderFactory ?: SetupDemoQuareTixViewModelFactory(resourceHelper, eventBus, account, restClient, attributionTrackManager)
    }

    /**
     * The title is a fixed string and does not go through resourceHelper.
     */
    override val title: String
        get() = "Setup.DemoQuareTix"

    override fun onResume() {
        super.onResume()

        // These subscriptions are made in onResume, so they are set up again each time the
        // fragment resumes rather than once per view.
        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.observeDemoAppliancesSectionVisible(),
            { visible ->
                with(binding) {
                    demoSection.isVisible = visible
                    demoDescription.isVisible = visible
                }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.getErrorOverlayData(),
            { binding.demoErrorScreen.setData(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // This stream and the demo-section stream both set demoDescription, so the last emission
        // wins: if the section stream emits true after the overlay stream emitted true, the
        // description shows again beside the error screen.
        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.errorOverlayVisible(),
            { visible ->
                with(binding) {
                    demoDescription.isVisible = !visible
                    demoErrorScreen.isVisible = visible
                }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.demoApplianceTileModelItems(),
            { binding.demoRecycler.setItemModels(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.newApplianceCard.setOnClickListener { stepBaseViewModel.onAddApplianceClicked() }
        binding.invitationCard.setOnClickListener { stepBaseViewModel.navigateToInvitation() }
        binding.demoRecycler.detachTouchHelper()
    }

    /**
     * Nothing happens when no nav controller is found or when the step is not one of the three
     * handled below.
     */
    override fun goToStep(nextStep: PairingSteps) {
        findNavController()?.apply {
            when (nextStep) {
                PairingSteps.BEFORE_YOU_START_WIFI -> navigateWithOptions(SetupDemoQuareTixFragmentDirections.beforeYouStartWifi(null, null))
                PairingSteps.INVITATION_FROM_ANOTHER_USER -> navigateWithOptions(SetupDemoQuareTixFragmentDirections.invitationFromAnotherUser())
                // Popping inclusively removes the pairing graph itself from the back stack, which
                // leaves the pairing flow entirely.
                PairingSteps.EXIT_PAIRING -> popBackStack(R.id.pairingNavGraph, true)
                else -> {}
            }
        }
    }

    /**
     * Returns the same view model instance, so step state and screen bindings share one source.
     */
    override val stepState: StepState<PairingSteps>
        get() = stepBaseViewModel
}
