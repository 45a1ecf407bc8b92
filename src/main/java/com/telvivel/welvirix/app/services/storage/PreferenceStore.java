/*
 * Static facade over a single SharedPreferences instance supplied through setPreferences. Every
 * read and write goes through that field, so setPreferences must run before any other method, or a
 * NullPointerException follows. Each write opens its own editor and applies it, so each put is a
 * separate asynchronous commit. Key names come from PreferenceKey through getValue, though every
 * method accepts any string.
 */
package com.telvivel.welvirix.app.services.storage;

import android.content.SharedPreferences;

/**
 * Wrapper around the shared preferences to store global values.
 */
public class PreferenceStore
{
	/**
	 * The string values, not the constant names, are what is stored, so renaming a constant keeps
	 * stored data while changing its string orphans it.
	 */
	public enum PreferenceKey {
		SECOND_START("secondStart"),
		RECENT_USER_NAME("recentUserName"),
		LOG_LEVEL("app_settings_log_level"),
		UDP_LOGGING_ENABLED("app_settings_log_to_udp"),
		UDP_LOGGING_IP("app_settings_log_ip"),
		UDP_LOGGING_PORT("app_settings_log_port"),
		FILE_LOGGING_ENABLED("app_settings_log_file"),
		TRACKING_ENABLED("app_settings_tracking_enabled"),
		PRESENTATION_MODE_ENABLED("app_settings_presentation_mode"),
		PRESENTATION_MODE_PIN("app_settings_presentation_mode_pin"),
		HCA_BACKEND("app_settings_backend_connection"),
		HCA_REGION_HUB("app_settings_hca_region"),
		HCA_BACKEND_TYPE("app_settings_hca_backend_type"),
		LAST_USER_COUNTRY("app_settings_last_user_country"),
		TOKEN_LIFETIME("app_settings_token_lifetime"),
		BACKEND_INDICATOR("app_settings_backend_indicator"),
		LAST_LOGGED_IN_HCID("lastLoggedInWelviRixID"),
		SCREENSHOT_MODE_ENABLED("app_settings_screenshot_mode_enabled"),
		SCREENSHOT_MODE_FORE_NAME("app_settings_screenshot_mode_fore_name"),
		SCREENSHOT_MODE_SUR_NAME("app_settings_screenshot_mode_sur_name"),
		DISABLE_FEATURE_ASSETS_FALLBACK("disable_feature_assets_fallback"),
		LAST_USED_CUSTOM_COLOR("last_used_custom_color"),
		LAST_USED_APP_VERSION("last_used_app_version_"),
		LAST_IS_APP_SUPPORTED_CHECK("last_is_app_supported_check"),
		DISABLE_OPTION_VALIDATION("disable_option_validation"),
		SHORT_SETUP_CHECKS("short_setup_checks"),
		LAST_UPDATE_OF_RESOURCES("last_update_of_resources"),
		LAST_LOGIN_DATE("last_login_date"),
		LAST_USED_RGC_SOLUTION_SERVER_BACKEND("last_used_rgc_solution_server_backend"),
		ACTIONHANDLER_MOCK_ENABLED("actionhandler_mock_enabled"),
		LIVING_IMAGE_PATH_CLEARED("living_image_path_cleared"),
		SHOW_APP_INTRO("show_app_intro");

		private final String value;
		PreferenceKey(String value)
		{
			this.value = value;
		}

		public String getValue()
		{
			return value;
		}
	}

	/**
	 * Shared by the whole process and null until setPreferences is called.
	 */
	private static SharedPreferences preferences;

	/**
	 * Replacing the instance at runtime redirects every later call; earlier writes stay in the old
	 * file.
	 */
	public static void setPreferences(SharedPreferences preferences)
	{
		PreferenceStore.preferences = preferences;
	}

	public static void putString(String key, String value)
	{
		// apply updates the in-memory map at once and writes to disk in the background, so a
		// following get already sees the new value.
		preferences.edit().putString(key, value).apply();
	}

	public static void putBoolean(String key, boolean value)
	{
		preferences.edit().putBoolean(key, value).apply();
	}

	public static void putInt(String key, int value)
	{
		preferences.edit().putInt(key, value).apply();
	}

	public static void putLong(String key, long value)
	{
		preferences.edit().putLong(key, value).apply();
	}

	/**
	 * Returns null when the key is absent.
	 */
	public static String getString(String key)
	{
		return getString(key, null);
	}

	public static String getString(String key, String defaultValue)
	{
		return preferences.getString(key, defaultValue);
	}

	/**
	 * The default false cannot be told apart from a stored false; use contains to tell them apart.
	 */
	public static boolean getBoolean(String key)
	{
		return getBoolean(key, false);
	}

	/**
	 * SharedPreferences throws ClassCastException if the key holds a value of another type, for
	 * example one stored with putString.
	 */
	public static boolean getBoolean(String key, boolean defaultValue)
	{
		return preferences.getBoolean(key, defaultValue);
	}

	/**
	 * As with the boolean getters, 0 is returned both for a missing key and for a stored 0.
	 */
	public static int getInt(String key)
	{
		return getInt(key, 0);
	}

	public static long getLong(String key)
	{
		return getLong(key, 0L);
	}

	public static int getInt(String key, int defaultValue)
	{
		return preferences.getInt(key, defaultValue);
	}

	public static long getLong(String key, long defaultValue)
	{
		return preferences.getLong(key, defaultValue);
	}

	public static void remove(String key)
	{
		// Removing a key that is absent changes nothing.
		preferences.edit().remove(key).apply();
	}

	public static boolean contains(String key)
	{
		return preferences.contains(key);
	}
}
