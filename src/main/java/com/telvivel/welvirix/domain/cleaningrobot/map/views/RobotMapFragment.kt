/*
 * Shows the cleaning robot map inside a Compose-hosted fragment, passing the haId navigation
 * argument to the screen; once the view exists, it registers a menu built from a menu resource and
 * turns the toolbar menu off.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.views

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import app.menu.ResourceMenuProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.navigation.ComposeFragment

class RobotMapFragment : ComposeFragment() {

    /**
     * Read lazily from the fragment's arguments, so it is first resolved when the composable
     * content runs.
     */
    private val args by navArgs<RobotMapFragmentArgs>()

    @Composable
    override fun contentComposable() {
        RobotMapScreen(args.haId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(
            menuProvider = ResourceMenuProvider(R.menu.cleaning_robot_map_menu),
        )
        // Skipped when toolbarController is null.
        toolbarController?.isMenuVisible = false
    }
}
