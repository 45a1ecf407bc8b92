/*
 * A full-screen profile settings detail screen whose view model is built from the injected
 * services and the navigation arguments, either by a factory passed in or by one created here.
 * Each time the fragment resumes, it subscribes to the view model's title, content, error hint,
 * overlay visibility and settings item streams and hands each value to a view or helper. It also
 * binds the settings list to the view model. A content emission closes the screen by popping the
 * back stack. The action bar menu has a notification center action that either goes back or opens
 * the notification center, depending on the nav args.
 */
package com.telvivel.welvirix.app.ui2019.profile.details

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelperProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.SnackBarPresenter
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintData
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import app.ui.binding.ProfileDetailSettingsBinding
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import app.properties.BaseProperty
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.devsettings.DeveloperSettings

/**
 * Dependencies come in through the constructor rather than a no-argument constructor. A non-null
 * viewModelProviderFactory replaces the factory built below, so the other services reach the view
 * model only when it is null.
 */
@SuppressLint("ValidFragment")
class ProfileDetailSettingsFragment(
    private val resourceHelper: ResourceHelper,
    private val dao: DaoManager,
    private val eventBus: EventBus,
    private val account: BaseProperty<Account>,
    private val hubManager: HubManager,
    private val localization: Localization,
    private val fileManager: FileManager,
    private val backendService: HubBackendStore,
    private val moduleManager: HomeApplianceModuleManager,
    private val remoteNotificationManager: RemoteNotificationManager,
    private val actionManager: NotificationActionRouter,
    private val restClient: RestClient,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val applianceDocumentsHelperFactory: ApplianceDocumentsHelperProvider,
    secureKeyValueStore: SecureKeyValueStore,
    keyValueStore: KeyValueStore,
    userSettings: DeveloperSettings,
    viewModelProviderFactory: ProfileDetailSettingsViewModelFactory? = null
) : BaseFragment(R.layout.fragment_profile_detail_settings), Titled {

    private val binding by viewBinding(ProfileDetailSettingsBinding::bind)
    private val navArgs: ProfileDetailSettingsFragmentArgs by navArgs()
    /**
     * The factory lambda runs lazily, on first access of the view model, which happens in onResume
     * once nav args can be read. profileSettingsType is used as an index into
     * ProfileSettingsType.values(): 0 picks the first declared constant, and an index at or beyond
     * the count of constants throws.
     */
    private val profileDetailedSettingsVM by viewModels<ProfileDetailSettingsVM> {
        viewModelProviderFactory ?: ProfileDetailSettingsViewModelFactory(
            resourceHelper,
            dao,
            eventBus,
            account,
            hubManager,
            localization,
            fileManager,
            backendService,
            moduleManager,
            remoteNotificationManager,
            actionManager,
            restClient,
            secureKeyValueStore,
            keyValueStore,
            userSettings,
            ProfileSettingsType.values()[navArgs.profileSettingsType],
            navArgs.haIdentifier,
            homeApplianceModelRepo,
            applianceDocumentsHelperFactory
        )
    }

    /**
     * The view is supplied through a lambda, so it is read each time a snack bar is handled rather
     * than captured here. That matters because the view does not exist before view creation or
     * after it is destroyed.
     */
    private val snackBarHandler = SnackBarPresenter { view }

    override fun isFullScreen() = true

    override fun onResume() {
        super.onResume()
        // The subscriptions are registered after super.onResume() has run.
        initBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The menu provider is added once per view creation, not on each resume.
        setupMenu()
    }

    /**
     * Both views are set from the same flag in opposite ways, so exactly one of the scrolling
     * settings content and the error hint is shown.
     */
    private fun updateErrorOverlay(isErrorOverlayVisible: Boolean) {
        binding.scrollView.visibility = if (isErrorOverlayVisible) View.GONE else View.VISIBLE
        binding.errorHintView.visibility = if (isErrorOverlayVisible) View.VISIBLE else View.GONE
    }

    /**
     * Called from onResume, so these subscriptions and the list binding are set up again on every
     * resume, not once per view.
     */
    private fun initBindings() {
        // Each handler below touches views, which Android requires on the main thread. The first
        // four bindings pass the computation scheduler first and the main thread second.
        resumeSubscriptions.subscribeBindingOn(
            profileDetailedSettingsVM.titleObservable,
            {
                setActionBarTitle(it)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            profileDetailedSettingsVM.contentObservable,
            {
                // Every emission calls popBackStack whatever its value. Nothing happens when no nav
                // controller is found.
                findNavController()?.popBackStack()
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            profileDetailedSettingsVM.errorHintObservable,
            { showErrorHint(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            profileDetailedSettingsVM.isErrorOverlayVisible,
            { updateErrorOverlay(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Unlike the bindings above, this one passes the main thread for both schedulers. Each
        // settings item value goes to the snack bar presenter.
        resumeSubscriptions.subscribeBindingOn(
            profileDetailedSettingsVM.settingsItems,
            { snackBarHandler.handle(it) },
            AndroidSchedulers.mainThread(),
            AndroidSchedulers.mainThread()
        )

        // The list view gets the view model's inner viewModel directly, outside the Rx bindings
        // above.
        binding.settingsListView.setSettingsItemsViewViewModel(profileDetailedSettingsVM.viewModel)
    }

    /**
     * Computed on each access from the same index lookup the factory uses, prefixing "Profile." to
     * the type's pageName.
     */
    override val title: String get() {
        return "Profile." + ProfileSettingsType.values()[navArgs.profileSettingsType].pageName
    }

    private fun setupMenu() {
        addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.profile_settings_details_actionbar_menu, menu)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        // Returning true marks the click as handled. Any other item id returns
                        // false so other menu handlers can take it.
                        R.id.notificationCenterAppBarAction -> {
                            // Go back when opened from the notification center, otherwise open it
                            findNavController()?.apply {
                                if (navArgs.cameFromNotificationCenter) {
                                    popBackStack()
                                } else {
                                    // The flag passed to the notification center is true only when
                                    // this screen shows the NOTIFICATION settings type.
                                    navigateWithOptions(
                                        NavGraphDirections.navigateToNotificationCenter(
                                            (ProfileSettingsType.values()[navArgs.profileSettingsType] == ProfileSettingsType.NOTIFICATION)
                                        )
                                    )
                                }
                            }
                            true
                        }
                        else -> false
                    }
                }
            }
        )
    }

    /**
     * Both buttons are hidden before the data is set, so the hint shows content only. A null value
     * is passed on to setData unchanged.
     */
    private fun showErrorHint(errorOverlayData: ActivityHintData?) {
        binding.errorHintView.apply {
            setMainButtonVisibility(false)
            setCloseButtonVisible(false)
            setData(errorOverlayData)
        }
    }
}
