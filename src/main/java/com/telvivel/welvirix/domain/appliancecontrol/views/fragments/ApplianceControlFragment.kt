/*
 * Hosts the appliance control screen in a fragment. It reads the appliance id from its navigation
 * arguments, renders the Compose screen inside HCTheme, and navigates up when the screen asks to
 * close.
 */
package com.telvivel.welvirix.domain.appliancecontrol.views.fragments

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.core.uicomponents.utils.HCTheme
import com.telvivel.welvirix.domain.appliancecontrol.views.screen.ApplianceControlScreen
import com.telvivel.welvirix.shared.navigation.ComposeFragment

class ApplianceControlFragment : ComposeFragment() {
    /**
     * The navArgs delegate reads the fragment's arguments bundle on first access, so a missing or
     * null haId throws at that point.
     */
    private val args: ApplianceControlFragmentArgs by navArgs()

    @Composable
    override fun contentComposable() {
        HCTheme {
            ApplianceControlScreen(
                haId = args.haId,
                onClose = { findNavController().navigateUp() },
            )
        }
    }
}
