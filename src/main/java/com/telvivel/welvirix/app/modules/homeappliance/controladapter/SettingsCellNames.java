/*
 * Groups the string keys for app settings cells as public constants, so callers share one spelling
 * of each. Every value follows the pattern app_settings_, then a lowercase name, then _cell.
 */
package com.telvivel.welvirix.app.modules.homeappliance.controladapter;

/**
 * Identifiers of the app settings cells.
 */
public final class SettingsCellNames {

    public static final String ERROR_CELL = "app_settings_error_cell";
    public static final String WATERLACK_CELL = "app_settings_waterlack_cell";

    public static final String URGENT_INFORMATION_CELL = "app_settings_urgentinformation_cell";

    public static final String FINISH_MESSAGES_CELL = "app_settings_finishmessages_cell";

    public static final String PUSH_FIRMWARE_UPDATE_CELL = "app_settings_push_firmware_update_cell";

    public static final String IDOS_CELL = "app_settings_idos_cell";

    public static final String CONTAINER_WARNINGS_CELL = "app_settings_containerwarnings_cell";

    public static final String PUSH_HOOD_FILTER_CELL = "app_settings_push_hood_filter_cell";

    public static final String PUSH_ALARM_CELL = "app_settings_push_alarm_cell";

    public static final String DETERGENT_TABLETS_WARNINGS_CELL = "app_settings_detergenttabletswarnings_cell";

    public static final String PROGRAM_MESSAGES_CELL = "app_settings_programmessages_cell";

    public static final String CLEANING_CELL = "app_settings_cleaning_cell";

    /**
     * The empty private constructor keeps this constants-only class from being instantiated, and
     * because the class is final it cannot be subclassed either.
     */
    private SettingsCellNames() {
    }
}
