/*
 * Describes the navigation action from the robot map screen to the robot detail screen. Callers
 * get it only through the companion factory, which hides the data class that holds both arguments.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.views

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class ActionRobotMapFragmentToRobotDetailFragmentDirections private constructor() {
  private data class ActionRobotMapFragmentToRobotDetailFragment(
    val haId: String,
    val otherThing: Int
  ) : NavDirections {
    public override val actionId: Int = R.id.action_robotMapFragment_to_robotDetailFragment

    /**
     * Builds a new Bundle on each read, and the receiving side must use these exact keys.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("haId", this.haId)
        result.putInt("otherThing", this.otherThing)
        return result
      }
  }

  companion object {
    public
        fun actionRobotMapFragmentToRobotDetailFragment(haId: String, otherThing: Int): NavDirections {
      return ActionRobotMapFragmentToRobotDetailFragment(haId, otherThing)
    }
  }
}
