/*
 * Shows a screen that guides the user through a missing WebView. Its view model is built with
 * three callbacks: open the system app-details screen for the WebView package, pop this screen, or
 * go back or home. The first resume binds that view model into errorSolutionView. Any resume after
 * a pause, such as coming back from settings, pops the screen instead of binding again. refresh
 * also leaves the screen through navigateBackOrHome.
 */
package com.telvivel.welvirix.app.ui2019.generic_fragments

import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.fragment.app.viewModels
import app.ui.binding.NoWebViewErrorSolutionBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding

class NoWebViewErrorSolutionFragment(
    private val resourceHelper: ResourceHelper,
    viewModelProviderFactory: WebViewErrorViewModelFactory? = null
) : BaseFragment(R.layout.fragment_no_web_view_error_solution), Refreshable, Titled {
    private val binding by viewBinding(NoWebViewErrorSolutionBinding::bind)

    /**
     * An injected factory wins. Otherwise the default factory gets lambdas that capture this
     * fragment, so they act later through its own navigation controller.
     */
    private val viewModelNoWebView by viewModels<WebViewErrorViewModel> {
        viewModelProviderFactory ?: WebViewErrorViewModelFactory(
            resourceHelper,
            { openAppSettings() },
            { findNavController()?.popBackStack(R.id.noWebViewErrorSolutionFragment, true) },
            { navigateBackOrHome() }
        )
    }

    /**
     * This is set in onPause and never cleared, so every later resume of this instance pops the
     * screen.
     */
    private var wasPaused = false

    override val title: String get() = "NoWebViewErrorSolution"

    override fun onResume() {
        super.onResume()
        // On the first resume, wasPaused is false and the view is bound. If the user then opens
        // settings and returns, onPause has set it to true and the screen is popped.
        if (wasPaused) {
            findNavController()?.popBackStack()
        } else {
            binding.errorSolutionView.setViewModel(viewModelNoWebView.createViewModel())
        }
    }

    override fun onPause() {
        wasPaused = true
        super.onPause()
    }

    override fun refresh() {
        navigateBackOrHome()
    }

    // Pops the current destination; falls back to the home screen when that is not possible.
    private fun navigateBackOrHome() {
        // This reads the destination on top of the back stack, which is not necessarily this
        // fragment.
        val currentFragment = findNavController()?.currentBackStackEntry?.destination?.id
        if (currentFragment != null) {
            val popped = findNavController()?.popBackStack(currentFragment, true)
            // The result is null when there is no controller and false when nothing was popped;
            // both cases fall through to the home fallback.
            if (popped == true) {
                return
            }
        }
        // The pop is non-inclusive, so home stays on the stack and becomes visible.
        findNavController()?.popBackStack(R.id.homeFragment, false)
    }

    private fun openAppSettings() {
        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The settings screen opens for the WebView provider package, not for this app.
            data = Uri.parse("package:com.google.android.webview")
        }
        startActivity(intent)
    }
}
