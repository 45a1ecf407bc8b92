package store

import android.content.Context

/**
 * Stores the selection in the app's shared preferences, so it outlives the process. Deselecting an
 * haId that is not the selected one leaves the selection as it is.
 */
class ApplianceStoreImpl(context: Context) : ApplianceStore {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override val selectedHaId: String
        get() = preferences.getString(KEY_SELECTED_HA_ID, "") ?: ""

    override fun select(haId: String) {
        preferences.edit().putString(KEY_SELECTED_HA_ID, haId).apply()
    }

    override fun deselect(haId: String) {
        if (selectedHaId == haId) {
            preferences.edit().remove(KEY_SELECTED_HA_ID).apply()
        }
    }

    private companion object {
        const val PREFERENCES_NAME = "appliance_selection"
        const val KEY_SELECTED_HA_ID = "selected_ha_id"
    }
}
