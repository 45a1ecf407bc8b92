/*
 * Plays a full-screen video whose URI comes from the navigation arguments, and supplies a screen
 * title and analytics data taken from the appliance view model. On resume, the player gets the URI
 * and starts, then the host activity starts pairing and gives orientation back to the user. On
 * pause, pairing stops and the screen is locked to portrait.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.binding.ApplianceVideoPlayerBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.app.utils.ScreenOrientation
import com.telvivel.welvirix.app.utils.view.viewBinding
import analytics.AnalyticsDataProvider

class ApplianceVideoPlayerFragment(
    homeApplianceModelRepo: HomeApplianceModelRepo,
    viewModelProviderFactory: HomeApplianceViewModelFactory? = null
) : BaseFragment(R.layout.fragment_appliance_video_player), ViewModelOwner {

    private val binding by viewBinding(ApplianceVideoPlayerBinding::bind)
    /**
     * An injected factory takes priority; otherwise one is built from the repo and the appliance
     * identifier argument, read lazily on first access once arguments exist.
     */
    private val applianceVideoPlayerVM: HomeApplianceViewModel by viewModels {
        viewModelProviderFactory
            ?: HomeApplianceViewModelFactory(homeApplianceModelRepo, navArgs.haIdentifier)
    }
    private val navArgs: ApplianceVideoPlayerFragmentArgs by navArgs()

    private fun hideNavigation() {
        // Throws if the fragment is detached or hosted by any other activity type.
        val activity = activity as BottomNavigationActivity
        activity.stopPairing()
        ScreenOrientation.lockPortrait(activity)
    }

    private fun showNavigation() {
        val activity = activity as BottomNavigationActivity
        activity.startPairing()
        ScreenOrientation.lockToUserOrientation(activity)
    }

    override fun onPause() {
        hideNavigation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the player is set up and started again after each pause.
        binding.videoPlayer.apply {
            setVideoUri(navArgs.uriPath)
            startPlayback()
        }
        showNavigation()
    }

    override val viewModel: AnalyticsDataProvider? get() {
        return applianceVideoPlayerVM.homeApplianceModel?.analyticsDataProvider
    }

    /**
     * Yields "Appliances.<type>.VitoFullScreenVideo", or an empty string while no appliance model
     * is loaded.
     */
    override val title: String get() {
        return applianceVideoPlayerVM.homeApplianceModel?.let { haModel ->
            "Appliances.${haModel.applianceInformation.type()}.VitoFullScreenVideo"
        }.orEmpty()
    }
}
