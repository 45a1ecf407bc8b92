/*
 * Builds the navigation action from the My Button configuration screen to its description screen.
 * The companion factory wraps four values in a private NavDirections record, whose arguments
 * getter packs them into a Bundle under fixed string keys. The title and description are stored as
 * Parcelable or Serializable, depending on which of these StringAppValue implements.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.configuration

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import java.io.Serializable

class ActionDirections private constructor() {
  private data class ActionMyButtonConfigurationToMyButtonDescriptionFragment(
    val haId: String,
    val title: StringAppValue,
    val description: StringAppValue,
    val featureKeys: Array<String>
  ) : NavDirections {
    override val actionId: Int = R.id.action_my_button_configuration_to_myButtonDescriptionFragment

    /**
     * Builds a new Bundle on every access. The class check tests the declared StringAppValue type,
     * not the instance: putParcelable wins if both interfaces apply, then putSerializable,
     * otherwise the getter throws.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("haId", this.haId)
        if (Parcelable::class.java.isAssignableFrom(StringAppValue::class.java)) {
          result.putParcelable("title", this.title as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StringAppValue::class.java)) {
          result.putSerializable("title", this.title as Serializable)
        } else {
          throw UnsupportedOperationException(StringAppValue::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(StringAppValue::class.java)) {
          result.putParcelable("description", this.description as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StringAppValue::class.java)) {
          result.putSerializable("description", this.description as Serializable)
        } else {
          throw UnsupportedOperationException(StringAppValue::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putStringArray("featureKeys", this.featureKeys)
        return result
      }
  }

  companion object {
    /**
     * The only way to obtain these directions, because both the outer constructor and the record
     * class are private.
     */
    fun actionMyButtonConfigurationToMyButtonDescriptionFragment(
      haId: String,
      title: StringAppValue,
      description: StringAppValue,
      featureKeys: Array<String>
    ): NavDirections = ActionMyButtonConfigurationToMyButtonDescriptionFragment(haId, title,
        description, featureKeys)
  }
}
