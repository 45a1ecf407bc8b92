/*
 * Mirrors the request shape for settings coming back, and adds a notification offset; fields that
 * may be absent are nullable.
 */
package app.pridadex.settings

import com.google.gson.annotations.SerializedName

data class PridaDexReminderSettingsResponseDto(
    @SerializedName("grocerySettings")
    val grocerySettings: List<GrocerySetting>,
    @SerializedName("notificationOffset")
    val notificationOffset: Int?,
) {
    data class GrocerySetting(
        @SerializedName("groceryName")
        val groceryName: String,
        @SerializedName("settings")
        val settings: Settings
    ) {
        /**
         * Either value may be null, so readers must supply their own fallback.
         */
        data class Settings(
            @SerializedName("isEnabled")
            val isEnabled: Boolean?,
            @SerializedName("threshold")
            val threshold: Int?,
        )
    }
}
