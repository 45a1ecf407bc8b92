/*
 * Describes a settings request as a list of grocery entries, each pairing a grocery name with its
 * enabled flag and threshold.
 */
package app.pridadex.settings

import com.google.gson.annotations.SerializedName

data class PridaDexReminderSettingsRequestDto(
    @SerializedName("grocerySettings")
    val grocerySettings: List<GrocerySetting>,
) {
    data class GrocerySetting(
        @SerializedName("groceryName")
        val groceryName: String,
        @SerializedName("settings")
        val settings: Settings
    ) {
        /**
         * Both fields are non-null, so each entry must carry a definite flag and threshold.
         */
        data class Settings(
            @SerializedName("isEnabled")
            val isEnabled: Boolean,
            @SerializedName("threshold")
            val threshold: Int,
        )
    }
}
