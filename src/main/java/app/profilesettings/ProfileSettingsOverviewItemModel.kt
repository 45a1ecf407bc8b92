/*
 * Immutable row model for the profile settings overview. The identifier matches rows across list
 * updates, the type selects the row layout, and the presentation flag disables the log-out button.
 */
package app.profilesettings

import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType

data class ProfileSettingsOverviewItemModel(
    private val identifier: String,
    private val type: ProfileSettingsType,
    private val title: String,
    private val isPresentationMode: Boolean,
) {
    fun getIdentifierText(): String {
        return this.identifier
    }

    fun getTitleText(): String {
        return this.title
    }

    fun getTypeValue(): ProfileSettingsType {
        return this.type
    }

    fun isInPresentationMode(): Boolean {
        return this.isPresentationMode
    }
}
