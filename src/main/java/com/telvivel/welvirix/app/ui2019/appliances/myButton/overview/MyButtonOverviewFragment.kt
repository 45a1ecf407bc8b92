/*
 * Shows the overview screen for an appliance's My Button feature and moves the user on to
 * configuring it. The view model is created from navigation arguments and injected collaborators,
 * and it publishes streams for the loading state, title, description, image and settings items.
 * onViewCreated subscribes each stream through resumeSubscriptions, giving the computation
 * scheduler for work and the main thread for applying results to the bound views. goToStep reacts
 * to the configuration step by navigating with the slot data and then resetting the view model's
 * step.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.overview

import analytics.AnalyticsDataProvider
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.appliances.myButton.ApplianceSlots
import com.telvivel.welvirix.app.ui2019.appliances.myButton.MyButtonNavigationSteps
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigate
import com.bumptech.glide.Glide
import app.ui.binding.MyButtonOverviewFragmentBinding
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyButtonOverviewFragment internal constructor(
    favoriteProgramsProvider: FavoriteProgramsProvider,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    restClient: RestClient,
    resourceHelper: ResourceHelper,
    viewModelProviderFactory: MyButtonOverviewViewModelFactory? = null
) :
    BaseFragment(R.layout.fragment_my_button_overview),
    StepController<MyButtonNavigationSteps>,
    ViewModelOwner {
    /**
     * Supplies haIdentifier both to the default view model factory and to the configuration
     * navigation action.
     */
    private val navArgs: MyButtonOverviewFragmentArgs by navArgs()
    override val stepState: MyButtonOverviewViewModel by viewModels {
        // The injected factory, when given, replaces the default one. The default is built lazily
        // on first access and reads navArgs.haIdentifier, so the fragment's arguments must already
        // be set.
        viewModelProviderFactory ?: MyButtonOverviewViewModelFactory(
            favoriteProgramsProvider,
            homeApplianceModelRepo,
            resourceHelper,
            restClient,
            navArgs.haIdentifier
        )
    }
    private val binding by viewBinding(MyButtonOverviewFragmentBinding::bind)

    /**
     * Builds the screen's title key from the appliance type: a type of Oven gives
     * "Appliances.Oven.MyButtonOverview". Before the model is available it is the empty string.
     */
    override val title: String
        get() {
            val model = stepState.homeApplianceModel
            return if (model != null) {
                "Appliances." + model.applianceInformation.type() + ".MyButtonOverview"
            } else {
                ""
            }
        }

    /**
     * The analytics data comes from the view model's appliance tracking and is null whenever that
     * is null.
     */
    override val viewModel: AnalyticsDataProvider?
        get() = stepState.applianceTracking

    private fun setupBindings() {
        // A single flag drives all five views, so the loading animation and the four content views
        // are never visible together: true shows only the animation, false shows only the content.
        resumeSubscriptions.subscribeBindingOn(stepState.showLoadingAnimation, { showAnimation: Boolean ->
            binding.loadingAnimationView.visibility = if (showAnimation) View.VISIBLE else View.GONE
            binding.descriptionText.visibility = if (showAnimation) View.GONE else View.VISIBLE
            binding.imageView.visibility = if (showAnimation) View.GONE else View.VISIBLE
            binding.scrollView.visibility = if (showAnimation) View.GONE else View.VISIBLE
            binding.settingsItemsView.visibility = if (showAnimation) View.GONE else View.VISIBLE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(stepState.favoritesTitle, {
            setActionBarTitle(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(stepState.description(), { description ->
            binding.descriptionText.text = description
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // On a failed image load the bundled My Button illustration is displayed instead.
        resumeSubscriptions.subscribeBindingOn(stepState.imageUrl, { imageUrl: Uri? ->
            Glide.with(this)
                .load(imageUrl)
                .error(R.drawable.illustration_mybutton_fallback)
                .into(binding.imageView)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // Each emission hands a new view model to the settings list view, which then renders those
        // items.
        resumeSubscriptions.subscribeBindingOn(stepState.settingItems(), {
            binding.settingsItemsView.setSettingsItemsViewViewModel(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so that the view exists when binding is first read by the subscription
        // callbacks.
        setupBindings()
    }

    override fun goToStep(nextStep: MyButtonNavigationSteps) {
        // Without a navigation controller the method returns at once, and the navigation step is
        // not reset.
        val navcontroller = findNavController() ?: return
        when (nextStep) {
            MyButtonNavigationSteps.MYBUTTON_CONFIGURATION -> {
                val selectedSlotKey = stepState.selectedSlotKey
                // The slot keys are read synchronously with get() at the moment of navigation, so
                // the latest value is wrapped in ApplianceSlots.
                val slots = stepState.slotKeys.get()
                // Navigation is issued before the step is reset, so the destination receives the
                // slot key selected at the time of the call.
                navigate(
                    navcontroller,
                    MyButtonOverviewDirections.actionToMyButtonConfiguration(
                        ApplianceSlots(slots),
                        navArgs.haIdentifier,
                        selectedSlotKey
                    )
                )
                //Reset the navigation step
                stepState.resetNavigationStep()
            }
            else -> {}
        }
    }
}
