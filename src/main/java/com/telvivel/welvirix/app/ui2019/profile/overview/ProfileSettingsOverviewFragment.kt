/*
 * Shows the profile settings as a list, sends each item tap to logout, an internal web view or a
 * detailed settings screen, and shows or hides a login/registration panel. The adapter is created
 * in onCreate, attached to the RecyclerView in onViewCreated, and fed in onResume. The onResume
 * subscriptions are unbound again in onPause. Both data streams come from a
 * ProfileSettingsOverviewVM that is built lazily from the injected dependencies unless a ready
 * factory is passed in.
 */
package com.telvivel.welvirix.app.ui2019.profile.overview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.NavGraphDirections
import app.ui.binding.ProfileSettingsBinding
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelperProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.hasCiamId
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import app.devsettings.DeveloperSettings
import app.menu.ResourceMenuProvider
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import app.profilesettings.ProfileSettingsAdapter
import app.profilesettings.ProfileSettingsOverviewItemModel
import app.properties.BaseProperty
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.tracking5.AdjustTrackingManager

/**
 * Suppresses the lint check that flags fragments whose constructor takes arguments, as this one
 * does.
 */
@SuppressLint("ValidFragment")
class ProfileSettingsOverviewFragment constructor(
    private val resourceHelper: ResourceHelper,
    private val dao: DaoManager,
    private val eventBus: EventBus,
    private val account: BaseProperty<Account>,
    private val hubManager: HubManager,
    private val localization: Localization,
    private val fileManager: FileManager,
    private val backendService: HubBackendStore,
    private val moduleManager: HomeApplianceModuleManager,
    private val clearTrackingPageNameUC: TrackPageUC,
    private val remoteNotificationManager: RemoteNotificationManager,
    private val actionManager: NotificationActionRouter,
    private val restClient: RestClient,
    private val secureKeyValueStore: SecureKeyValueStore,
    private val keyValueStore: KeyValueStore,
    private val userSettings: DeveloperSettings,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val applianceDocumentsHelperFactory: ApplianceDocumentsHelperProvider,
    attributionTrackManager: AdjustTrackingManager,
    viewModelProviderFactory: ProfileSettingsOverviewViewModelFactory? = null
) : BaseFragment(R.layout.fragment_profile_settings),
    Titled {

    private val binding by viewBinding(ProfileSettingsBinding::bind)
    /**
     * A factory given to the constructor wins; otherwise one is built from the constructor
     * dependencies on first access. clearTrackingPageNameUC is not passed to it.
     */
    private val profileSettingsOverviewVM by viewModels<ProfileSettingsOverviewVM> {
        viewModelProviderFactory ?: ProfileSettingsOverviewViewModelFactory(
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
            homeApplianceModelRepo,
            applianceDocumentsHelperFactory,
            attributionTrackManager
        )
    }

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var profileSettingsListAdapter: ProfileSettingsAdapter

    /**
     * Also used as the page name tracked before opening the detailed settings screen.
     */
    override val title: String get() {
        return "Profile"
    }

    /**
     * The branches are checked in order and the first match wins. A PERSONAL_DATA item is opened
     * in the web view only when the account has a CIAM id. Without one, it falls through to the
     * else branch and opens the detailed settings screen with PERSONAL_DATA's ordinal.
     */
    private fun handleSettingsItemClick(settingsOverviewItemModel: ProfileSettingsOverviewItemModel) {
        when {
            settingsOverviewItemModel.getTypeValue() == ProfileSettingsType.LOG_OUT_BUTTON -> {
                profileSettingsOverviewVM.getLogoutAction().call()
            }
            settingsOverviewItemModel.getTypeValue() == ProfileSettingsType.PERSONAL_DATA && account.get()
                .hasCiamId -> {
                // The base address is read at tap time, so a changed API address takes effect on
                // the next tap.
                val baseUrl = RestClient.apiAddress.get()
                val url = "$baseUrl/registration/client/personalData/"
                val toWebView = NavGraphDirections.navigateToInternalWebView(url, true, true, false)
                findNavController().navigateWithOptions(toWebView)
            }
            settingsOverviewItemModel.getTypeValue() == ProfileSettingsType.PERSONALIZATION -> {
                val baseUrl = RestClient.apiAddress.get()
                val url = "$baseUrl/personalization-webapp/client/"
                val toWebView = NavGraphDirections.navigateToInternalWebView(url, true, true, false)
                findNavController().navigateWithOptions(toWebView)
            }
            else -> {
                // The screen type is passed as its enum ordinal, so the value depends on the
                // declaration order of ProfileSettingsType.
                val action = ProfileOverviewDirections.navigateToProfileDetailedSettings(
                    settingsOverviewItemModel.getTypeValue().ordinal
                )
                // Only this branch records a page view; the logout and web view branches track
                // nothing here.
                clearTrackingPageNameUC.trackPage(title)
                findNavController().navigateWithOptions(action)
            }
        }
    }

    override fun onPause() {
        // Unbinding before super.onPause stops list and panel updates while the fragment is not in
        // the foreground. onResume subscribes again, so each resume starts fresh streams.
        resumeSubscriptions.unbindAll()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The stream is processed on the computation scheduler and delivered on the main thread,
        // where the adapter and views may be touched.
        resumeSubscriptions.subscribeBindingOn(
            profileSettingsOverviewVM.profileSettingsModels(),
            { profileSettingsOBjects ->
                profileSettingsListAdapter.submitList(profileSettingsOBjects)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            profileSettingsOverviewVM.loginRegistrationViewModel(),
            { profileOverviewActions ->
                if (profileOverviewActions != null) {
                    binding.loginRegistrationView.visibility = View.VISIBLE
                    binding.loginButton.setOnClickListener { profileOverviewActions.loginAction().call() }
                    binding.registerButton.setOnClickListener { profileOverviewActions.registerAction().call() }
                } else {
                    binding.loginRegistrationView.visibility = View.GONE
                }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(ResourceMenuProvider(R.menu.profile_settings_overview_actionbar_menu))
        binding.settingsProfileRecyclerView.apply {
            // Returning true lets DefaultItemAnimator animate items appearing and disappearing
            // when submitList changes the list.
            layoutManager = object : LinearLayoutManager(context) {
                override fun supportsPredictiveItemAnimations(): Boolean {
                    return true
                }
            }
            itemAnimator = DefaultItemAnimator()
            // The adapter already exists here because onCreate runs before onViewCreated. A
            // recreated view reuses the same adapter instance.
            adapter = profileSettingsListAdapter
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each tapped item model is handed to handleSettingsItemClick. The adapter is built once
        // per fragment instance rather than once per view.
        profileSettingsListAdapter = ProfileSettingsAdapter {
            handleSettingsItemClick(it)
        }
    }
}
