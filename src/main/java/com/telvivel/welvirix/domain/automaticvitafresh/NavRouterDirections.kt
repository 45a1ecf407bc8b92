/*
 * Builds the navigation action from NavRouter to the settings destination. With a private
 * constructor and a private action class, toSettingsAction is the only way to get one.
 */
package com.telvivel.welvirix.domain.automaticvitafresh

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class NavRouterDirections private constructor() {
  private data class ActionNavRouterToAutomaticVitaFreshSettingsFragment(
    val haId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_navRouter_to_automaticVitaFreshSettingsFragment

    /**
     * Each read builds a new Bundle that holds haId under the key "haId" for the destination.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("haId", this.haId)
        return result
      }
  }

  companion object {
    fun toSettingsAction(haId: String): NavDirections = ActionNavRouterToAutomaticVitaFreshSettingsFragment(haId)
  }
}
