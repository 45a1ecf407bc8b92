/*
 * Shows the compartments of one appliance, chosen by the haIdentifier navigation argument,
 * together with its name, the compartment container, per-compartment information and local
 * notifications. A view model built with that identifier supplies Rx streams. On each start the
 * fragment binds those streams through resumeSubscriptions, doing the work on the computation
 * scheduler and updating views on the main thread. Compartments are applied at once, but their
 * information waits for the slide animation duration. Tapping a compartment reaches
 * onCompartmentClick, which loads that compartment's features once and opens appliance control.
 */
package com.telvivel.welvirix.app.hccompartments.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.CompartmentsFragmentBinding
import com.telvivel.welvirix.app.hccompartments.model.Compartment
import com.telvivel.welvirix.app.hccompartments.model.CompartmentContainer
import com.telvivel.welvirix.app.hccompartments.data.CompartmentInfo
import com.telvivel.welvirix.app.hccompartments.viewmodels.CompartmentsVM
import com.telvivel.welvirix.app.hccompartments.views.CompartmentView
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceControl
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeature
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeatures
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import com.telvivel.welvirix.shared.navigation.navigate
import app.menu.ResourceMenuProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CompartmentsFragment :
    BaseFragment(R.layout.fragment_compartments),
    CompartmentView.OnCompartmentClickListener {

    private val binding: CompartmentsFragmentBinding by viewBinding(CompartmentsFragmentBinding::bind)
    private val navArgs: CompartmentsFragmentArgs by navArgs()
    /**
     * The view model is keyed by haIdentifier from the navigation arguments, so those arguments
     * must be resolvable before viewModel is first read.
     */
    private val viewModel: CompartmentsVM by viewModel { parametersOf(navArgs.haIdentifier) }

    /**
     * Delay in milliseconds before compartment information is applied; it stays 0 until onCreate
     * reads the integer resource.
     */
    private var animationDuration: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        animationDuration = resources.getInteger(R.integer.slide_animation_duration).toLong()
    }

    override fun onStart() {
        super.onStart()
        initCompartmentsBindings()
        initLocalNotificationsBindings()
    }

    private fun initCompartmentsBindings() {
        // distinctUntilChanged drops repeated aliases, so the name text is only rewritten when the
        // alias really changes.
        resumeSubscriptions.subscribeBindingOn(
            viewModel.getApplianceAlias().distinctUntilChanged(),
            { binding.applianceNameText.text = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )
        // The stream may emit null, which updateCompartmentContainer ignores.
        resumeSubscriptions.subscribeBindingOn(
            viewModel.getCompartmentContainer(),
            { updateCompartmentContainer(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )
        // Each element pairs a compartment with optional information; for example, three pairs
        // with one null second value set three compartments and apply two information entries.
        resumeSubscriptions.subscribeBindingOn(
            viewModel.getCompartmentsAndInformation(),
            { compartmentInfoPairList ->
                setCompartments(compartmentInfoPairList.map { it.first })
                showCompartmentInfo(compartmentInfoPairList.mapNotNull { it.second })
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )
    }

    private fun initLocalNotificationsBindings() {
        // Visibility, content and expanded state of the notifications view each follow their own
        // stream, with consecutive duplicates dropped.
        resumeSubscriptions.subscribeBindingOn(
            viewModel.getNotificationsVM().visible().distinctUntilChanged(),
            { binding.notificationsView.isVisible = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )
        resumeSubscriptions.subscribeBindingOn(
            viewModel.getNotificationsVM().notifications.distinctUntilChanged(),
            { binding.notificationsView.setNotifications(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )
        resumeSubscriptions.subscribeBindingOn(
            viewModel.getNotificationsVM().observeExpanded().distinctUntilChanged(),
            { binding.notificationsView.setExpanded(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the action bar menu defined by the menu resource.
        addMenuProvider(ResourceMenuProvider(R.menu.appliances_control_actionbar_menu))
    }

    /**
     * True when at least one feature has exactly two fmfKeys; key counts of 1 and 2 give true,
     * while counts of 1 and 3 give false.
     */
    private fun hasPresetList(features: List<ApplianceFeature>): Boolean {
        return features.any { it.fmfKeys.size == 2 }
    }

    private fun navigateToFeatures(
        features: List<ApplianceFeature>,
        title: String?,
    ) {
        // A null title becomes an empty string, value changes are synchronous, and hasPresetList
        // chooses between the preset list control and the default control.
        navigate(
            findNavController(),
            FlipPoseUC.toApplianceControl(
                title ?: "",
                navArgs.haIdentifier,
                ApplianceFeatures(features),
                ChangeValueMode.SYNCHRONOUS,
                if (hasPresetList(features)) ApplianceControl.PRF_PRESET_LIST else ApplianceControl.DEFAULT,
            ),
        )
    }

    private fun updateCompartmentContainer(compartmentContainer: CompartmentContainer?) {
        // A null container leaves the one already shown unchanged.
        compartmentContainer?.let {
            binding.compartmentContainer.setCompartmentContainer(it)
        }
    }

    private fun setCompartments(compartments: List<Compartment>) {
        // Passing the fragment as the click listener routes compartment taps to
        // onCompartmentClick.
        binding.compartmentContainer.setCompartments(compartments, this@CompartmentsFragment)
    }

    private fun showCompartmentInfo(information: List<CompartmentInfo>) {
        // Applied once the slide animation duration has passed.
        view?.postDelayed({
            postCompartmentInfo(information)
        }, animationDuration)
    }

    private fun postCompartmentInfo(information: List<CompartmentInfo>) {
        // The view can be destroyed during the delay; returning here avoids touching the binding
        // afterwards.
        view ?: return
        // Entries are applied one by one in list order.
        for (info in information) {
            binding.compartmentContainer.setCompartmentInfo(info)
        }
    }

    override fun onCompartmentClick(
        compartmentId: String,
        title: String?,
    ) {
        // take(1) lets only the first feature list trigger navigation, so later emissions do not
        // navigate again.
        resumeSubscriptions.subscribeBindingOn(
            viewModel.getFeatures(compartmentId).take(1),
            { navigateToFeatures(it, title) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )
    }
}
