/*
 * Shows details of one home appliance, identified by the haIdentifier navigation argument, in a
 * fragment with a settings navigation list and an action bar menu. The view model exposes an
 * information provider: static fields are read from it directly, while version, labels, purchase
 * date, certificate expiry, the visibility of their rows and the list items arrive as observables.
 * onViewCreated attaches the list adapter and the menu, and every onResume subscribes all
 * observables again through resumeSubscriptions. The view model also supplies the analytics data
 * and the screen title.
 */
package com.telvivel.welvirix.app.ui2019.appliances.applianceinformation

import analytics.AnalyticsDataProvider
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.FragmentApplianceInformationBinding
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerAdapter
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.NavigationViewItem
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.menu.ResourceMenuProvider
import app.modules.manager.HomeApplianceModuleManager
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * An injected view model factory takes priority over the default one built from resourceHelper,
 * moduleManager and the navigation arguments.
 */
class ApplianceInformationFragment(moduleManager: HomeApplianceModuleManager,
                                   resourceHelper: ResourceHelper,
                                   viewModelProviderFactory: ApplianceInformationViewModelProviderFactory? = null) :
        BaseFragment(R.layout.fragment_appliance_information), ViewModelOwner {

    private val binding: FragmentApplianceInformationBinding by viewBinding { FragmentApplianceInformationBinding.bind(it) }

    private val navArgs: ApplianceInformationFragmentArgs by navArgs()

    /**
     * The lambda runs lazily on first access, so navArgs.haIdentifier is only read then and the
     * fragment arguments must already be set.
     */
    private val applianceInformationVM: ApplianceInformationViewModel by viewModels {
        viewModelProviderFactory ?: ApplianceInformationViewModelProviderFactory(resourceHelper, moduleManager, navArgs.haIdentifier)
    }

    /**
     * The adapter is created with the fragment and lives longer than any one view; its list is
     * filled only from the applianceSettingsItems subscription.
     */
    private val controlsAdapter = ControlsRecyclerAdapter(NavigationViewItem.holderFactory)

    /**
     * Called from onResume, so the subscriptions below are made again on each resume through
     * resumeSubscriptions.
     */
    private fun initBindings() {
        val applianceInformationProvider = applianceInformationVM.applianceInformationProvider

        binding.apply {
            // getApplianceInformation is called once per field; when it returns null the text
            // becomes null and the view shows no text.
            eNumberData.text = applianceInformationProvider.getApplianceInformation()?.enrollmentId
            zNumberData.text = applianceInformationProvider.getApplianceInformation()?.productName
            fdNumberData.text = applianceInformationProvider.getApplianceInformation()?.modelId
            serialData.text = applianceInformationProvider.getApplianceInformation()?.deviceName

            // The main-thread scheduler is passed because each callback writes to a view.
            resumeSubscriptions.subscribeBindingOn(applianceInformationProvider.version(), { version -> versionData.text = version },
                    Schedulers.computation(), AndroidSchedulers.mainThread())

            resumeSubscriptions.subscribeBindingOn(applianceInformationProvider.redLabels(), { redLabels -> redData.text = redLabels },
                    Schedulers.computation(), AndroidSchedulers.mainThread())

            resumeSubscriptions.subscribeBindingOn(applianceInformationVM.getRegisteredPurchaseDate(), { purchaseDate -> purchaseDateData.text = purchaseDate },
                    Schedulers.computation(), AndroidSchedulers.mainThread())

            resumeSubscriptions.subscribeBindingOn(applianceInformationVM.certificatesExpirationDateModel, { certificatesExpiration ->
                certExpirationDateData.text = certificatesExpiration
            }, Schedulers.computation(), AndroidSchedulers.mainThread())

            // These four row visibilities are set once per resume from the provider, while the
            // visibility of the remaining rows follows their observables.
            eNumberGroup.visibility =
                if (applianceInformationProvider.isModelNameAvailable()) View.VISIBLE else View.GONE
            zNumberGroup.visibility =
                if (applianceInformationProvider.isEnergyLabelAvailable()) View.VISIBLE else View.GONE
            fdNumberGroup.visibility =
                if (applianceInformationProvider.isDescriptionAvailable()) View.VISIBLE else View.GONE
            serialGroup.visibility =
                if (applianceInformationProvider.isArticleNumberAvailable()) View.VISIBLE else View.GONE

            resumeSubscriptions.subscribeBindingOn(applianceInformationProvider.versionAvailable(), { versionAvailable ->
                versionGroup.visibility = if (versionAvailable) View.VISIBLE else View.GONE
            }, Schedulers.computation(), AndroidSchedulers.mainThread())

            resumeSubscriptions.subscribeBindingOn(applianceInformationProvider.redLabelsAvailable(), { redLabelsAvailable ->
                redGroup.visibility = if (redLabelsAvailable) View.VISIBLE else View.GONE
            }, Schedulers.computation(), AndroidSchedulers.mainThread())

            resumeSubscriptions.subscribeBindingOn(applianceInformationVM.purchaseDateAvailable, { purchaseDateAvailable ->
                purchaseDateGroup.visibility = if (purchaseDateAvailable) View.VISIBLE else View.GONE
            }, Schedulers.computation(), AndroidSchedulers.mainThread())

            resumeSubscriptions.subscribeBindingOn(applianceInformationVM.hACertificatesExpirationDateAvailable, { certificatesExpirationDateAvailable ->
                certExpirationDateGroup.visibility = if (certificatesExpirationDateAvailable)
                    View.VISIBLE else View.GONE
            }, Schedulers.computation(), AndroidSchedulers.mainThread())

            // Each emitted list replaces the adapter's contents through submitList.
            resumeSubscriptions.subscribeBindingOn(applianceInformationVM.applianceSettingsItems,
                    { settingsRecyclerItems -> controlsAdapter.submitList(settingsRecyclerItems) },
                    Schedulers.computation(), AndroidSchedulers.mainThread())
        }
    }

    override fun onResume() {
        super.onResume()
        initBindings()
    }

    /**
     * The adapter is attached before super.onViewCreated runs, so the recycler already has it when
     * the base class finishes setting up the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            settingsNavigationRecyclerView.adapter = controlsAdapter
        }

        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(ResourceMenuProvider(R.menu.appliance_information_actionbar_menu))
    }

    /**
     * Analytics data comes from the view model's applianceTracking and may be null.
     */
    override val viewModel: AnalyticsDataProvider?
        get() = applianceInformationVM.applianceTracking

    /**
     * Built again on each read. If type() returns "Oven", the title is
     * "Appliances.Oven.ApplianceInformation"; if there is no appliance information, it is an empty
     * string.
     */
    override val title: String get() {
        return applianceInformationVM.applianceInformationProvider.getApplianceInformation()?.run { "Appliances.${type()}.ApplianceInformation" } ?: ""
    }
}
