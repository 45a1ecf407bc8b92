/*
 * Builds the navigation action that leads from the MyButton overview screen to the MyButton
 * configuration screen. The companion factory wraps the appliance slots, the appliance identifier
 * and an optional selected slot in a private NavDirections data class. Each read of its arguments
 * builds a fresh Bundle under fixed keys.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.overview

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.myButton.ApplianceSlots
import java.io.Serializable

@StabilityInferred(parameters = 0)
class MyButtonOverviewDirections private constructor() {
  private data class ActionMyButtonOverviewToMyButtonConfiguration(
    val applianceSlots: ApplianceSlots,
    val haIdentifier: String,
    val selectedSlot: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_MyButtonOverview_to_MyButtonConfiguration

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // A null selectedSlot is still written, so the key is present with a null value.
        result.putString("selectedSlot", this.selectedSlot)
        // The check runs against the ApplianceSlots class, not the instance. Parcelable is tried
        // before Serializable, and a type that is neither makes every read of arguments throw.
        if (Parcelable::class.java.isAssignableFrom(ApplianceSlots::class.java)) {
          result.putParcelable("applianceSlots", this.applianceSlots as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ApplianceSlots::class.java)) {
          result.putSerializable("applianceSlots", this.applianceSlots as Serializable)
        } else {
          throw UnsupportedOperationException(ApplianceSlots::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("haIdentifier", this.haIdentifier)
        return result
      }
  }

  public companion object {
    public fun actionToMyButtonConfiguration(
      applianceSlots: ApplianceSlots,
      haIdentifier: String,
      selectedSlot: String? = null,
    ): NavDirections = ActionMyButtonOverviewToMyButtonConfiguration(applianceSlots, haIdentifier, selectedSlot)
  }
}
