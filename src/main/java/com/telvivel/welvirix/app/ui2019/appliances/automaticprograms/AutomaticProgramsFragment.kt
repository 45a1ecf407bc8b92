/*
 * Shows the automatic programs of one home appliance and keeps the screen in step with a view
 * model created on first use. The view model comes from an injected factory, or from one built
 * with the appliance identifier in the navigation arguments. On each resume the fragment
 * subscribes the view model's key visual, group name, description and website title streams to the
 * layout. Each value is produced on the background scheduler and written to its view on the
 * Android main thread.
 */
package com.telvivel.welvirix.app.ui2019.appliances.automaticprograms

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.AutomaticProgramsBinding
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.menu.ResourceMenuProvider
import app.properties.ReadableProperty
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The scheduler and factory parameters have defaults, so callers such as tests can pass their own
 * and production code can leave them out.
 */
class AutomaticProgramsFragment(
    modelRepo: HomeApplianceModelRepo,
    account: ReadableProperty<Account>,
    actionManager: NotificationActionRouter,
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    viewModelProviderFactory: AutomaticProgramsVMProviderFactory? = null
) : BaseFragment2(R.layout.fragment_automatic_programs), ViewModelOwner {

    private val binding: AutomaticProgramsBinding by viewBinding(AutomaticProgramsBinding::bind)

    /**
     * The identifier from these arguments is read only when no factory is injected.
     */
    private val navArgs by navArgs<AutomaticProgramsFragmentArgs>()

    // Uses the injected factory if present, otherwise builds one from the navigation arguments
    private val automaticProgramsVM by viewModels<AutomaticProgramViewModel> {
        // This lambda runs only when the view model is first requested, so the navigation
        // arguments are not read before then.
        viewModelProviderFactory
            ?: AutomaticProgramsVMProviderFactory(
                resourceHelper,
                modelRepo,
                navArgs.haIdentifier,
                account,
                actionManager
            )
    }

    /**
     * Falls back to an empty title when no appliance model or no type() value is available; otherwise
     * the title is a key built from the appliance type.
     */
    override val title: String get() = automaticProgramsVM.model?.applianceInformation?.let { info ->
        "Appliances.${info.type()}.ApplianceInformation"
    } ?: ""

    /**
     * Exposes only the appliance tracking part of the view model through ViewModelOwner.
     */
    override val viewModel get() = automaticProgramsVM.applianceTracking

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the action bar menu from its resource through the base class's
        // subscribeWhileResumed helper.
        subscribeWhileResumed(ResourceMenuProvider(R.menu.appliance_information_actionbar_menu))
    }

    override fun onResume() {
        super.onResume()

        // Bindings are set up here rather than in onViewCreated, so they are subscribed again
        // every time the fragment resumes.
        initBindings()
    }

    private fun initBindings() {
        initKeyVisualBindings()
        initAutomaticProgramBindings()
    }

    private fun initAutomaticProgramBindings() {
        with(automaticProgramsVM) {
            // Binder values are produced on backgroundScheduler and handed to the setter on the
            // main thread, because Android views may only be changed from that thread.
            binder.subscribeBindingOn(
                programGroupName,
                { binding.title.text = it },
                backgroundScheduler,
                AndroidSchedulers.mainThread()
            )

            binder.subscribeBindingOn(
                description(),
                { binding.description.text = it },
                backgroundScheduler,
                AndroidSchedulers.mainThread()
            )

            // Inside with, a title member of the view model takes precedence over the fragment's
            // own String title.
            binder.subscribeBindingOn(
                title,
                { binding.websiteButton.text = it },
                backgroundScheduler,
                AndroidSchedulers.mainThread()
            )

            // The same website action sets both the button's click handling and its enabled state.
            binder.bindClickEnabled(createWebsiteAction(), binding.websiteButton)
        }
    }

    private fun initKeyVisualBindings() {
        // The key visual is bound before the program texts and uses the same background and main
        // thread pair.
        binder.subscribeBindingOn(
            automaticProgramsVM.getKeyVisualState(),
            { binding.keyVisualView.setViewState(it) },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
    }
}
