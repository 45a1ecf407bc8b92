/*
 * Compose-hosted screen for submitting feedback. It reads haId and eventKey from the navigation
 * arguments and hands them to a Koin-built view model. It then renders SubmitFeedbackScreen with
 * two callbacks: one opens a fixed article in the internal web view, and the other navigates
 * onward with the same arguments.
 */
package com.telvivel.welvirix.domain.laundrycare.views

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import app.navigation.WebPageNavigation
import com.telvivel.welvirix.shared.navigation.ComposeFragment
import com.telvivel.welvirix.shared.navigation.LocalNavController
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import org.koin.androidx.compose.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.telvivel.welvirix.domain.laundrycare.viewmodel.SubmitFeedbackViewModel

class SubmitFeedbackFragment : ComposeFragment() {
    private val args by navArgs<SubmitFeedbackFragmentArgs>()

    /**
     * Arguments are passed in the order the Koin factory destructures them.
     */
    private val viewModel by viewModel<SubmitFeedbackViewModel> {
        parametersOf(args.haId, args.eventKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar menu is hidden for this screen, and the ?. call skips this when no toolbar
        // controller exists.
        toolbarController?.isMenuVisible = false
    }

    @Composable
    override fun contentComposable() {
        // The nav controller comes from the composition, and when it is null both navigation
        // callbacks do nothing.
        val parentNavController = LocalNavController.current

        val navToInternalWebView = get<WebPageNavigation>()

        SubmitFeedbackScreen(
            { navigateToWebView(parentNavController, navToInternalWebView) },
            { selectedFeedback -> navigateToResult(parentNavController, selectedFeedback) },
            viewModel,
        )
    }

    /**
     * Builds the web page destination from a deep-link style article URL and navigates to it with
     * the shared navigation options.
     */
    private fun navigateToWebView(navController: NavController?, navToInternalWebView: WebPageNavigation) {
        navController?.navigateWithOptions(
            navToInternalWebView.toWebPage(
                url = "welvirix://openArticle?identifier=de-die-sch-nsten-backideen-fur-ostern",
            )
        )
    }

    /**
     * selectedFeedback does not change the destination, and only haId and eventKey are forwarded.
     */
    private fun navigateToResult(navController: NavController?, selectedFeedback: Int) {
        println(selectedFeedback)
        navController?.navigate(
            SubmitFeedbackFragmentDirections.actionSubmitFeedbackFragmentToSubmitFeedbackFragment2(args.haId, args.eventKey)
        )
    }
}
