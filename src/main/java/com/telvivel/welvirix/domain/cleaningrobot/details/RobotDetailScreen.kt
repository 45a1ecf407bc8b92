/*
 * Shows the detail screen for one appliance. The fragment reads its navigation arguments and
 * passes haId and otherThing to a composable, which renders them as one line of text on a themed
 * surface. It also registers a menu from a resource and then hides the toolbar menu.
 */
package com.telvivel.welvirix.domain.cleaningrobot.details

import android.os.Bundle
import android.view.View
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.navigation.ComposeFragment
import app.menu.ResourceMenuProvider

@Composable
private fun RobotDetailScreen(
    haId: String,
    otherInfo: Int,
) {
    Surface(
        color = AppTheme.colors.hcListDetailBackground,
    ) {
        Text("Here are some details for ha $haId: $otherInfo")
    }
}

class RobotDetailFragment : ComposeFragment() {

    /**
     * The navArgs delegate builds the arguments from the fragment's arguments bundle on first
     * access. Any fromBundle exception therefore surfaces when contentComposable first reads it.
     */
    private val navArgs: RobotDetailFragmentArgs by navArgs()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(ResourceMenuProvider(R.menu.cleaning_robot_map_menu))
        // The menu provider is registered, but the toolbar menu is then hidden. The safe call does
        // nothing when toolbarController is null.
        toolbarController?.isMenuVisible = false
    }

    @Composable
    override fun contentComposable() {
        RobotDetailScreen(navArgs.haId, navArgs.otherThing)
    }
}
