/*
 * Names each persisted setting together with the fixed string it is saved under, so code refers to
 * the constant while the store sees only the string. Each constant carries exactly one string, and
 * getStoredKey() and key both return it unchanged. Only the strings reach storage, so a constant
 * can be renamed without losing saved data, but changing a string leaves existing values under the
 * old one.
 */
package com.telvivel.welvirix.app.services.datastore

/**
 * JvmName renames the property getter so it does not clash on the JVM with the explicit
 * getStoredKey() function below, which has the same signature.
 */
enum class StoreKey constructor(@get:JvmName("storedKeyValue") val storedKey: String) {
    AB_TESTING_UUID("a_b_testing_uuid"),

    LOG_LEVEL("app_settings_log_priority"),
    /**
     * LOG_LEVEL and LEGACY_LOG_LEVEL use different strings, so a value saved under one is not read
     * through the other.
     */
    LEGACY_LOG_LEVEL("app_settings_log_level"),
    UDP_LOGGING_ENABLED("app_settings_log_to_udp"),
    UDP_LOGGING_IP("app_settings_log_ip"),
    UDP_LOGGING_PORT("app_settings_log_port"),
    FILE_LOGGING_ENABLED("app_settings_log_file"),
    FILE_BTM_LOGGING_ENABLED("app_settings_log_file_btm"),
    ELK_LOGGING_ENABLED("app_settings_log_elk"),
    PROD_ELK_LOGGING_TIME_IN_SECONDS("app_settings_prod_log_elk_time"),
    PRESENTATION_MODE_ENABLED("app_settings_presentation_mode"),
    PRESENTATION_MODE_PIN("app_settings_presentation_mode_pin"),
    HCA_BACKEND("app_settings_backend_connection"),
    HCA_REGION_HUB("app_settings_hca_region"),
    HCA_BACKEND_TYPE("app_settings_hca_backend_type"),
    BACKEND_INDICATOR("app_settings_backend_indicator"),
    /**
     * Unlike most entries, this string is camelCase; it must match exactly what was saved for
     * existing data to be found.
     */
    LAST_LOGGED_IN_HCID("lastLoggedInWelviRixID"),
    SCREENSHOT_MODE_ENABLED("app_settings_screenshot_mode_enabled"),
    SCREENSHOT_MODE_FORE_NAME("app_settings_screenshot_mode_fore_name"),
    SCREENSHOT_MODE_SUR_NAME("app_settings_screenshot_mode_sur_name"),

    DISABLE_FEATURE_ASSETS_FALLBACK("disable_feature_assets_fallback"),
    LAST_USED_CUSTOM_COLOR("last_used_custom_color"),
    /**
     * This string ends with an underscore; nothing in this enum appends to it.
     */
    LAST_USED_APP_VERSION("last_used_app_version_"),
    LAST_IS_APP_SUPPORTED_CHECK("last_is_app_supported_check"),
    DISABLE_OPTION_VALIDATION("disable_option_validation"),
    SHORT_SETUP_CHECKS("short_setup_checks"),
    PURCHASE_DATE_TEST("purchase_date_test"),
    LAST_UPDATE_OF_RESOURCES("last_update_of_resources"),
    LAST_LOGIN_DATE("last_login_date"),
    LAST_USED_RGC_SOLUTION_SERVER_BACKEND("last_used_rgc_solution_server_backend"),
    ACTIONHANDLER_MOCK_ENABLED("actionhandler_mock_enabled"),
    LIVING_IMAGE_PATH_CLEARED("living_image_path_cleared"),
    SHOW_APP_INTRO("show_app_intro"),
    REGISTRATION_REMINDER_SCHEDULED("registration_reminder_scheduled"),
    GUIDED_RECIPE_URL("app_settings_guided_recipe_url"),
    HISTORY_NOTIFICATION_LIMIT("app_settings_history_notification_limit"),
    HIDE_NOTIFICATIONS_BEFORE_DATE("hide_notifications_before_date"),
    COMMUNICATION_ERROR_TREATMENT("communication_error_treatment"),

    LAST_APPLIANCE_SELECTED("last_home_appliance_selected"),
    APP_ANONYMOUS_INSTANCE_ID("app_anonymous_instance_id"),

    SHOW_ONBOARDING("show_onboarding"),

    HAPPY_MOMENT_EVENTS_COUNT_KEY("happy_moment_events_count_key"),
    HAPPY_MOMENT_HANDLED_IMAGES("happy_moment_handled_images"),
    HAPPY_MOMENT_REFERENCE_DATE("happy_moment_reference_date"),
    /**
     * The constant says REVIEW but the string says request; only the string is persisted.
     */
    HAPPY_MOMENT_VERSION_OF_LAST_REVIEW("happy_moment_version_of_last_request"),

    CLEAR_DATA_BEFORE_HC_6_0("clear_data_before_hc_6_0"),

    DISABLE_CERTIFIACTE_PINNING("disable_certificate_pinning"),
    SHOW_INITIAL_LOGIN_POPUP("show_initial_login_popup"),
    SORTED_APPLIANCES_LIST("sorted_appliances_list"),
    SORTED_APPLIANCES_ENABLED("sorted_appliances_enabled"),

    DISABLE_BLUETOOTH_VALIDATION("disable_bluetooth_validation"),
    USE_DEV_CERTIFICATES("use_dev_certificates"),
    FORCE_TOKEN_PAIRING("force_token_pairing"),

    CIAM_MIGRATION_REMIND_ME_LATER_TIME("ciam_migration_remind_me_later_time"),

    ISOLATE_TOKEN_REFRESH_REQUESTS("isolate_token_refresh_requests"),
    SORTED_FAVORITES_ON_DASH("sorted_favorites_on_dash"),
    SORTED_FAVORITES_ON_DASH_ENABLED("sorted_favorites_on_dash_enabled"),
    SORTED_FAVORITES_ON_HOME("sorted_favorites_on_home"),
    SORTED_FAVORITES_ON_HOME_ENABLED("sorted_favorites_on_home_enabled"),
    USE_NRF_BLUETOOTH_LIBRARY_PAIRING("use_nrf_bluetooth_library_pairing"),

    SHOW_UNLOCALIZED_NOTIFICATION_CATEGORIES("show_unlocalized_notification_categories"),

    SORTED_QUICK_ACTIONS("sorted_quick_actions"),
    SORTED_QUICK_ACTIONS_ENABLED("sorted_quick_actions_enabled"),
    /**
     * Also ends with an underscore; it is returned as written, with no suffix added here.
     */
    PERMISSION_ALREADY_REQUESTED("permission_already_requested_"),

    RESTART_APPLIANCE_ONBOARDING("restart_appliance_onboarding"),

    BTM_CERTIFICATE_LAST_UPDATE("btm_certificate_last_update"),
    BTM_CERTIFICATE_CUSTOM_REFRESH_RATE_IN_SECONDS("btm_certificate_custom_refresh_rate_in_seconds"),
    /**
     * The semicolon closes the entry list so that members can follow; new entries go before it.
     */
    MARKED_AS_READ_NOTIFICATIONS_TIMESTAMP("marked_as_read_notifications_timestamp");

    /**
     * Returns the same string as storedKey and the key property, as a plain function.
     */
    fun getStoredKey() = storedKey

    /** The persisted string, as [getStoredKey] gives it. */
    val key: String get() = storedKey
}
