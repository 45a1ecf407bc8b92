/*
 * Fragment that shows AutomaticVitaFreshSettingsScreen, passes it the haId navigation argument,
 * and hides the toolbar menu once its view is created.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.views

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.shared.navigation.ComposeFragment

class AutomaticVitaFreshSettingsFragment : ComposeFragment() {
    private val args: AutomaticVitaFreshSettingsFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe call skips hiding the menu when no toolbar controller is present.
        toolbarController?.isMenuVisible = false
    }

    @Composable
    override fun contentComposable() {
        AutomaticVitaFreshSettingsScreen(haId = args.haId)
    }
}
