/*
 * A fragment that shows nothing itself. Each time it resumes, it navigates on to the screen named
 * by the target in its NavRouterArgs, using an action built by NavRouterDirections.
 */
package com.telvivel.welvirix.domain.automaticvitafresh

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.shared.navigation.navigationdirections.AutomaticVitaFreshNavTarget

class NavRouter : Fragment() {

    private val navArgs by navArgs<NavRouterArgs>()

    // Redirects to the destination carried in the navigation arguments.
    override fun onResume() {
        super.onResume()
        val navController = findNavController()

        // The when has a single branch, for Settings, and passes the target's haId on as the
        // destination's argument.
        when (val target = navArgs.target) {
            is AutomaticVitaFreshNavTarget.Settings ->
                navController.navigate(NavRouterDirections.toSettingsAction(target.haId))
        }
    }
}
