/*
 * Shows an appliance's local image file fullscreen, loading it with Glide from the uriPath
 * navigation argument with Glide's disk cache turned off. Each resume calls the host activity's
 * startPairing, restores the user's screen orientation and reloads the image; each pause calls
 * stopPairing and locks portrait. A view model built from the repo and the haIdentifier argument
 * supplies the appliance model, which feeds both the analytics data and the screen title.
 * Refreshing navigates to the fullscreen image destination again with the same identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import analytics.AnalyticsDataProvider
import android.net.Uri
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.binding.FragmentImageFullscreenBinding
import app.logging2.loggerOf
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ScreenOrientation
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File

class ApplianceImageFullscreenFragment(
    homeApplianceModelRepo: HomeApplianceModelRepo,
    viewModelProviderFactory: ApplianceViewModelFactory? = null
) :
    BaseFragment(R.layout.fragment_image_fullscreen), ViewModelOwner, Refreshable {

    private val binding by viewBinding(FragmentImageFullscreenBinding::bind)

    /**
     * Supplies haIdentifier for the view model and uriPath for the image; arguments are read
     * lazily on first access.
     */
    private val navArgs by navArgs<ApplianceVideoPlayerFragmentArgs>()

    /**
     * An injected factory takes precedence. The default one reads navArgs.haIdentifier lazily, on
     * first access to the view model.
     */
    private val applianceVideoPlayerVM: ApplianceMediaViewModel by viewModels {
        viewModelProviderFactory
            ?: ApplianceViewModelFactory(
                homeApplianceModelRepo,
                navArgs.haIdentifier
            )
    }

    private fun hideBottomNavigation() {
        // requireActivity throws if the fragment is detached, and the cast fails if the host is
        // not a BottomNavigationActivity.
        val activity = requireActivity() as BottomNavigationActivity
        activity.stopPairing()
        ScreenOrientation.lockPortrait(activity)
    }

    private fun showBottomNavigation() {
        val activity = requireActivity() as BottomNavigationActivity
        activity.startPairing()
        ScreenOrientation.lockToUserOrientation(activity)
    }

    private fun loadImage(path: String?) {
        context?.let {
            // A null or empty path, or a path whose file does not exist, gives a null uri; Glide
            // is still called with it.
            val imageUri = if (path.isNullOrEmpty()) {
                null
            } else {
                val fileFromLog = File(path)
                if (fileFromLog.exists()) Uri.fromFile(fileFromLog) else null
            }

            loggerOf(this).debug("Try to load media file with uri $imageUri")
            val requestOptions: RequestOptions =
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
            Glide
                .with(it)
                .load(imageUri)
                .apply(requestOptions)
                .into(binding.imageView)
        } ?: run {
            loggerOf(this).error("Failed to load file for uriPath $path because context was null")
        }
    }

    override fun onPause() {
        // Runs before super.onPause, so the activity is changed while the fragment is still
        // resumed.
        hideBottomNavigation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        showBottomNavigation()
        // The image is reloaded on every resume, not only on first display.
        loadImage(navArgs.uriPath)
    }

    override val viewModel: AnalyticsDataProvider? get() =
        applianceVideoPlayerVM.homeApplianceModel?.analyticsDataProvider

    override val title: String get() {
        // With a model whose type() is "Oven" the result is "Appliances.Oven.VitoFullScreenImage";
        // with no model yet it stays empty.
        var result = ""
        applianceVideoPlayerVM.homeApplianceModel?.let { applianceModel ->
            result = "Appliances." + applianceModel.applianceInformation.type() + ".VitoFullScreenImage"
        }
        return result
    }

    override fun refresh() {
        // If findNavController returns null, nothing happens.
        findNavController()?.navigateWithOptions(
            ApplianceMediaDirections.actionToImageFullscreen(navArgs.haIdentifier)
        )
    }
}
