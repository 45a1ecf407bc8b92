/*
 * Shows one appliance control item at a time inside a content frame, driven by a view model built
 * from the navigation arguments. On each resume it binds three streams through
 * resumeSubscriptions: the next button's title, the selected item and a completion signal. Each
 * selected item replaces the shown view and sets the action bar title. A watch on the item's
 * availability leaves the screen once the item is unavailable or disabled. Command-button items
 * and the completion signal also navigate up instead of showing anything.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp

import analytics.AnalyticsDataProvider
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.TitledViewModel
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.welvirix.app.widgets.controls.McpCommandButtonsWidget
import com.welvirix.app.widgets.controls.McpWeightItem
import com.welvirix.app.widgets.controls.McpWeightPoundsItem
import com.welvirix.app.widgets.controls.SelectableItem
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.ui.binding.FragmentApplianceMcpControlBinding
import app.logging2.loggerOf
import app.menu.ResourceMenuProvider
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.toggles.FeatureToggleChecker

@SuppressLint("ValidFragment")
class ApplianceMcpControlFragment(
    private val resourceHelper: ResourceHelper,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val actionManager: NotificationActionRouter,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val trackActionUC: TrackActionUC,
    viewModelProviderFactory: ApplianceMcpViewModelFactory? = null
) : BaseFragment(R.layout.fragment_appliance_mcp_control), TitledViewModel, ViewModelOwner {
    private val binding: FragmentApplianceMcpControlBinding by viewBinding(FragmentApplianceMcpControlBinding::bind)
    private val navArgs: ApplianceMcpControlFragmentArgs by navArgs()
    /**
     * Built lazily on first access, after the fragment is attached, so requireActivity and navArgs
     * are safe to call here; an injected factory wins over the one assembled from the appliance
     * and item identifiers.
     */
    private val applianceControlViewModel: ApplianceMcpControlViewModel by viewModels {
        viewModelProviderFactory
            ?: ApplianceMcpViewModelFactory(
                requireActivity(),
                resourceHelper,
                homeApplianceModelRepo,
                navArgs.haIdentifier,
                navArgs.mcpItemIdentifier,
                eventBus,
                isFeatureToggleEnabledUC,
                getOtherAssetsUC,
                actionManager,
                trackActionUC
            )
    }
    /**
     * Null until the view model has a home appliance model, so analytics may get no provider.
     */
    override val viewModel: AnalyticsDataProvider? get() = applianceControlViewModel.homeApplianceModel?.analyticsDataProvider
    override val title: String get() = applianceControlViewModel.trackingSection
    /**
     * The availability subscription of the item currently shown, kept so it can be unbound when
     * another item is selected.
     */
    private var itemSubscription: Subscription? = null

    override fun observeTitle(): Observable<String> = applianceControlViewModel.getSelectedSectionTabTrackingStateObservable()

    // Drops the view models held by this fragment
    override fun onDestroy() {
        super.onDestroy()
        // View models survive a rotation; with `!= true`, a detached (null) activity counts as not
        // changing, so the store is cleared then.
        if (activity?.isChangingConfigurations != true) {
            viewModelStore.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        // Bindings are made on every resume, not once on view creation.
        initMcpBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(ResourceMenuProvider(R.menu.appliances_mcp_control_actionbar_menu))
    }

    /**
     * Wrap-content size centred in the content frame, used for the kilogram and pound weight items
     * only.
     */
    private fun createCenteredLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    private fun navigateBack() {
        // Does nothing when no nav controller is found.
        findNavController()?.navigateUp()
    }

    private fun initMcpBindings() {
        binding.applianceMcpControlNextButton.setOnClickListener { applianceControlViewModel.goToNext() }

        // Gets the computation and main-thread schedulers so the button text is written on the
        // main thread.
        resumeSubscriptions.subscribeBindingOn(
            applianceControlViewModel.nextButtonTitle(),
            { title -> binding.applianceMcpControlNextButton.text = title },
            Schedulers.computation(), AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            applianceControlViewModel.selectedMcpItem(),
            { item -> setItem(item) },
            Schedulers.computation(), AndroidSchedulers.mainThread()
        )

        // Any completion emission leaves the screen.
        resumeSubscriptions.subscribeBinding(
            applianceControlViewModel.completionSubject.observable.observeOn(AndroidSchedulers.mainThread()), { navigateBack() }
        )
    }

    private fun setItem(item: SelectableItem<*>?) {
        // Drop the previous item's watch first, even when the new item is null, so an item no
        // longer shown cannot close the screen.
        itemSubscription?.let { sub -> resumeSubscriptions.unbind(sub) }
        if (item == null) {
            return
        }
        // Command-button items are never displayed here; selecting one leaves the screen.
        if (item is McpCommandButtonsWidget) {
            navigateBack()
            return
        }
        // Weight items get centred layout params on their secondary view before it is added below.
        if (item is McpWeightItem || item is McpWeightPoundsItem) {
            item.createSecondaryView().layoutParams = createCenteredLayoutParams()
        }
        binding.applianceMcpControlContent.removeAllViews()
        setActionBarTitle(item.title)
        val complexView = item.createSecondaryView()

        // this should not really happen
        if (complexView != null) {
            // A view with a parent cannot be added to another ViewGroup (addView would throw), so
            // it is detached and a warning is logged.
            complexView.parent?.let {
                loggerOf(this).warn("loadItem complexView should not have its parent set at this moment, thy to remove it manually")
                if (it is ViewGroup) {
                    it.removeView(complexView)
                }
            }
            binding.applianceMcpControlContent.addView(complexView)
        }

        // distinctUntilChanged stops repeated equal flags from firing again; the screen closes on
        // a false value, for example an enabled item that becomes unavailable.
        itemSubscription = resumeSubscriptions.subscribeBindingOn(
            ObservableUtils.allTrue(item.isAvailable(), item.isEnabled()).distinctUntilChanged(),
            { isAvailable -> if (!isAvailable) navigateBack() },
            Schedulers.computation(), AndroidSchedulers.mainThread()
        )
    }
}
