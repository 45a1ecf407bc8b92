package com.telvivel.welvirix.app

import android.content.SharedPreferences
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.services.filemanagement.FileManager

/**
 * Clears data left by older app versions, at most once per installation, guarded by a flag in the
 * same SharedPreferences.
 */
class LegacyDataCleaner(private val fileManager: FileManager, private val sharedPrefs: SharedPreferences) {

    private fun shouldClearLegacyData(): Boolean {
        // The default is true, so a missing key, for example on a fresh install, also triggers the
        // cleanup.
        return sharedPrefs.getBoolean(StoreKey.CLEAR_DATA_BEFORE_HC_6_0.storedKey, true)
    }

    /**
     * Removes data left from app versions before 6.0
     *
     * Clears Shared Preferences for the app and the caches, then stores the cleanup flag
     * and whether the initial login popup should be shown
     */
    fun clearLegacyData() {
        if (shouldClearLegacyData()) {
            // Both values are read before the clear below, which wipes them.
            val lastLoggedHcid = sharedPrefs.getString(StoreKey.LAST_LOGGED_IN_HCID.storedKey, null)
            // True only when a last HCID is stored and an auth token exists under
            // "secure_AuthToken-<hcid>". Either missing gives false.
            val showRedirect = lastLoggedHcid != null && sharedPrefs.getString("secure_AuthToken-$lastLoggedHcid", null) != null
            // apply() updates the in-memory preferences at once, so the flags written below
            // survive this clear. Writing them before the clear would wipe them.
            sharedPrefs.edit().clear().apply()
            fileManager.clearAllCaches()
            fileManager.clearCache(FileManager.CacheType.EXTERNAL)
            fileManager.clearCache(FileManager.CacheType.INTERNAL)
            // Setting this to false makes the cleanup run only once.
            sharedPrefs.edit().putBoolean(StoreKey.CLEAR_DATA_BEFORE_HC_6_0.storedKey, false).apply()
            sharedPrefs.edit().putBoolean(StoreKey.SHOW_INITIAL_LOGIN_POPUP.storedKey, showRedirect).apply()
        }
    }
}
