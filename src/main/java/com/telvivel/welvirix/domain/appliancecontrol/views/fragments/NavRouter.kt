/*
 * Sends navigation on to the appliance control destination as soon as the fragment is created. It
 * reads the target from its arguments and, for a ProgramConfiguration target, navigates to
 * ApplianceControlFragment with that target's haId.
 */
package com.telvivel.welvirix.domain.appliancecontrol.views.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.shared.navigation.navigationdirections.ModuleApplianceControlNavTarget

/**
 * Router fragment that forwards the incoming nav target to the matching appliance control destination.
 */
public class NavRouter : Fragment() {
  private val args: NavRouterArgs by navArgs()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val navController = findNavController()
    val target = args.target
    // Any other kind of target leads to no navigation at all.
    when (target) {
      is ModuleApplianceControlNavTarget.ProgramConfiguration -> {
        navController.navigate(
          ApplianceControlFragmentDirections.actionToApplianceControlFragment(target.haId)
        )
      }
      else -> {}
    }
  }
}
