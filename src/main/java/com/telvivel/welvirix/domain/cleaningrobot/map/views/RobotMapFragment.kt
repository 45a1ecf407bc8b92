package com.telvivel.welvirix.domain.cleaningrobot.map.views

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import app.menu.ResourceMenuProvider
import com.telvivel.welvirix.domain.cleaningrobot.CleaningRobotRoutes
import com.telvivel.welvirix.shared.navigation.ComposeFragment

class RobotMapFragment : ComposeFragment() {

    private val args by navArgs<RobotMapFragmentArgs>()

    @Composable
    override fun contentComposable() {
        RobotMapScreen(args.haId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbar(
            menuProvider = ResourceMenuProvider(CleaningRobotRoutes.MapRoute.menuId),
        )
        // The menu is installed here but hidden just below. If the controller is null, the hide is
        // skipped and the menu stays as updateToolbar left it.
        toolbarController?.setMenuVisible(false)
    }
}
