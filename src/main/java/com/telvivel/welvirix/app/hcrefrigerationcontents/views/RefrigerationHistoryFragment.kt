/*
 * Shows the refrigeration history screen in Compose. The view model is created through Koin and
 * receives haIdentifier and position from the navigation arguments. The composable content draws
 * its uiState. After the view is created, the toolbar menu is hidden and a localized title is set.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import resolver.resolve
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.RefrigerationHistoryVM
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.views.HistoryScreen
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RefrigerationHistoryFragment : ComposeFragment() {
    private val navArgs: RefrigerationHistoryFragmentArgs by navArgs()
    /**
     * The view model is created lazily, so navArgs is read on first access, after the fragment has
     * its arguments.
     */
    private val viewModel: RefrigerationHistoryVM by viewModel {
        parametersOf(navArgs.haIdentifier, navArgs.position)
    }

    @Composable
    override fun contentComposable() {
        HistoryScreen(viewState = viewModel.uiState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no toolbarController, the menu visibility is left as it is.
        toolbarController?.apply {
            isMenuVisible = false
        }
        // orEmpty makes the title an empty string when resolve returns null.
        setActionBarTitle(resolve(requireContext(), StringAppValueRes(R.string.refrigeration_content_history_navigation_title)).orEmpty())
    }
}
