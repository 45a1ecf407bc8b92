/*
 * Shows a list of video item models for one appliance, selected by the identifier in the
 * navigation arguments. The view model is created lazily, from an injected factory if one is
 * given, otherwise from the constructor's dependencies. On every resume the fragment sets the
 * action bar title and texts, then subscribes to the view model's list items and loading flag.
 * Both streams are observed on the computation scheduler and applied to views on the main thread.
 * The title and analytics provider come from the view model's appliance model and fall back to
 * empty or null until it is available.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import android.os.Bundle
import android.view.View
import analytics.AnalyticsDataProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.menu.ResourceMenuProvider
import app.properties.ReadableProperty
import app.ui.binding.FragmentApplianceVideosBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.appliances.settings.ApplianceSettingsVMFactory
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListItemModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ApplianceVideosFragment(
    private val resourceHelper: ResourceHelper,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val account: ReadableProperty<Account>,
    restClient: RestClient,
    eventBus: EventBus,
    fileManager: FileManager,
    viewModelProviderFactory: ApplianceSettingsVMFactory? = null
) : BaseFragment(R.layout.fragment_appliance_videos), ViewModelOwner {
    private val binding by viewBinding { view: View -> FragmentApplianceVideosBinding.bind(view) }
    private val navArgs by navArgs<ApplianceVideosFragmentArgs>()

    /**
     * Builds a key from the appliance type, so type "Oven" gives
     * "Appliances.Oven.RecentlyPrepared"; returns "" while the model is null.
     */
    override val title: String
        get() = applianceVideosVM.homeApplianceModel?.let {
            "Appliances.${it.applianceInformation.type()}.RecentlyPrepared"
        } ?: ""

    override fun shouldOverrideNavigationIcon(): Boolean = false

    override val viewModel: AnalyticsDataProvider? get() =
        applianceVideosVM.homeApplianceModel?.analyticsDataProvider

    /**
     * The factory lambda reads navArgs.haIdentifier only on first access, so the arguments must
     * already be set by then; a non-null viewModelProviderFactory skips the default factory
     * entirely.
     */
    private val applianceVideosVM by viewModels<ApplianceVideosVMImpl> {
        viewModelProviderFactory ?: ApplianceVideosVMFactory(
            resourceHelper, account,
            restClient, homeApplianceModelRepo, eventBus, fileManager,
            navArgs.haIdentifier
        )
    }


    override fun onResume() {
        super.onResume()
        // Bindings are rebuilt on each resume, so the title, empty text and subscriptions are
        // reapplied every time the fragment returns to the foreground.
        initBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(ResourceMenuProvider(R.menu.appliances_settings_actionbar_menu))
    }

    private fun initBindings() {
        setActionBarTitle(applianceVideosVM.title)
        binding.emptyMessage.setText(applianceVideosVM.footerText)
        binding.videosList.setTailingItemText(R.string.appliance_videos_hint_message)
        // Bindings
        resumeSubscriptions.subscribeBindingOn(
            applianceVideosVM.observeListItems(),
            { models: List<ListItemModel> -> binding.videosList.setItemModels(models) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // When the flag is true, the list and divider are shown and the empty message hidden; when
        // false, only the empty message shows.
        resumeSubscriptions.subscribeBindingOn(
            applianceVideosVM.observeIsLoading().asObservable(), { visible: Boolean ->
                binding.emptyMessage.visibility = if (visible) View.GONE else View.VISIBLE
                binding.videosList.visibility = if (visible) View.VISIBLE else View.GONE
                binding.topDivider.visibility = if (visible) View.VISIBLE else View.GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }
}
