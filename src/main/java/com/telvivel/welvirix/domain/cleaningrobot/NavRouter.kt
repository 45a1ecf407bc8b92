/*
 * Acts only as a forwarding step. On creation it reads its target argument and navigates to the
 * robot detail or map destination that matches the target's subtype. It passes on haId, and also
 * otherThing for details.
 */
package com.telvivel.welvirix.domain.cleaningrobot

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.shared.navigation.navigationdirections.CleaningRobotNavTarget

class NavRouter : Fragment() {

  private val navArgs: NavRouterArgs by navArgs()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The navigation runs in onCreate, before any view exists, and this fragment supplies no
    // layout of its own.
    val navController = this.findNavController()
    when(val target = navArgs.target) {
      is CleaningRobotNavTarget.Details -> navController.navigate(NavRouterDirections.actionToRobotDetailFragment(target.haId, target.otherThing))
      is CleaningRobotNavTarget.Map -> navController.navigate(NavRouterDirections.actionToRobotMapFragment(target.haId))
    }
  }
}
