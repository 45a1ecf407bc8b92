/*
 * Shows the settings or statistics screen for one home appliance, chosen by the navigation
 * arguments. Its view model comes from an injected factory or from one built out of the
 * constructor dependencies. On every resume it subscribes to the settings content and the screen
 * title, doing the work on the computation scheduler and delivering results on the main thread.
 * When a target setting key was passed, each content delivery schedules a delayed scroll to the
 * matching item, followed by a background flash. `scrollPending` makes that scroll succeed at most
 * once per created fragment.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingDetailItem
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import app.ui.binding.ApplianceSettingsBinding
import app.menu.ResourceMenuProvider
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.devsettings.DeveloperSettings
import app.toggles.FeatureToggleChecker

@SuppressLint("ValidFragment")
class ApplianceSettingsFragment(
    private val resourceHelper: ResourceHelper,
    private val dao: DaoManager,
    private val backendService: HubBackendStore,
    private val eventBus: EventBus,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    userSettings: DeveloperSettings,
    private val restClient: RestClient,
    private val moduleManager: HomeApplianceModuleManager,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val clearTrackingPageNameUC: TrackPageUC,
    private val favoriteProgramsProvider: FavoriteProgramsProvider,
    viewModelProviderFactory: ApplianceSettingsVMFactory? = null
) : BaseFragment(R.layout.fragment_appliance_settings), ViewModelOwner {

    private val binding by viewBinding(ApplianceSettingsBinding::bind)

    private val handler = Handler(Looper.getMainLooper())

    private val navArgs: ApplianceSettingsFragmentArgs by navArgs()

    /**
     * The injected factory wins when present; otherwise a factory is built that also receives the
     * appliance identifier and the settings-or-statistics flag from the navigation arguments.
     */
    private val applianceSettingsVM by viewModels<ApplianceSettingsVM> {
        viewModelProviderFactory
            ?: ApplianceSettingsVMFactory(
                resourceHelper,
                dao,
                backendService,
                eventBus,
                isFeatureToggleEnabledUC,
                userSettings,
                restClient,
                moduleManager,
                homeApplianceModelRepo,
                clearTrackingPageNameUC,
                favoriteProgramsProvider,
                navArgs.haIdentifier,
                navArgs.isSettings
            )
    }

    // Layout id of the setting to scroll to, or 0 if none was requested.
    private val scrollToLayoutId: Int by lazy {
        // Two keys map to fixed layout ids; every other key is resolved by name through
        // `resourceHelper`. A null key gives 0, which turns scrolling off.
        navArgs.scrollToFmfKey?.let { fmfKey ->
            when (fmfKey) {
                "BSH.Common.Setting.Favorites.SortOrder" -> R.id.setting_favorites_sort_order
                "App.Refrigeration.Setting.MiriVel.BackgroundService" -> R.id.setting_object_recognition_backgroundservice
                else -> resourceHelper.getIdByName(fmfKey)
            }
        } ?: 0
    }

    /**
     * Set to true in `onCreate` and cleared only once the target child is found, so later content
     * deliveries or resumes do not scroll again.
     */
    private var scrollPending = false

    /**
     * Runs 700 ms after the smooth scroll starts. A null item (the matched view is not a
     * `SettingDetailItem`) means no flash.
     */
    private fun postScrollToItem(item: SettingDetailItem<*>?) {
        handler.postDelayed(
            {
                scrollToItem(item)
            },
            700
        )
    }

    private fun scrollToItem(item: SettingDetailItem<*>?) {
        item?.flashBackgroundOverlay(700)
    }

    private fun initBindings() {
        // Both subscriptions are registered with `resumeSubscriptions` from `onResume`, so they
        // are made again on every resume. Each content delivery rebinds the items view and asks
        // for a scroll.
        resumeSubscriptions.subscribeBindingOn(
            applianceSettingsVM.loadSettingsContent(),
            { content ->
                binding.fragmentAppliancesSettingsSettingsitems.setSettingsItemsViewViewModel(content)
                scheduleScroll()
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            applianceSettingsVM.getTitle(),
            {
                setActionBarTitle(it)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    override fun shouldOverrideNavigationIcon(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        initBindings()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(ResourceMenuProvider(R.menu.appliances_settings_actionbar_menu))
        // The tab bar is not shown on this screen
        binding.fragmentAppliancesSettingsTabbar.visibility = View.GONE
    }

    /**
     * Null until the view model has loaded an appliance model.
     */
    override val viewModel: AnalyticsDataProvider? get() {
        return applianceSettingsVM.homeApplianceModel?.let {
            return it.analyticsDataProvider
        }
    }

    private fun scheduleScroll() {
        // Scrolls only when a target id exists and no earlier scroll has succeeded. The 2000 ms
        // delay runs after the new content has been bound.
        if (scrollToLayoutId != 0 && scrollPending) {
            handler.postDelayed({ scrollToFirstMatch() }, 2000)
        }
    }

    private fun scrollToFirstMatch() {
        // The delayed post can fire after the view is gone, so it returns before touching
        // `binding`.
        if (view == null) {
            return
        }
        // Only direct children of the items view are searched, and `y` is relative to that parent.
        // If nothing matches, `scrollPending` stays true, so the next content delivery tries
        // again.
        binding.fragmentAppliancesSettingsSettingsitems.children.firstOrNull { it.id == scrollToLayoutId }?.let { item ->
            binding.fragmentAppliancesSettingsScrollview.smoothScrollBy(0, item.y.toInt())
            postScrollToItem(item as? SettingDetailItem<*>)
            scrollPending = false
        }
    }

    /**
     * For example, appliance type "Oven" with `isSettings` true gives "Appliances.Oven.Settings".
     * The result is empty while no model is loaded.
     */
    override val title: String get() {
        return applianceSettingsVM.homeApplianceModel?.let {
            "Appliances.${it.applianceInformation.type()}.${if (applianceSettingsVM.isSettings) "Settings" else "Statistics"}"
        } ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arms the one-time scroll for this fragment instance before any content arrives in
        // `onResume`.
        scrollPending = true
    }
}
