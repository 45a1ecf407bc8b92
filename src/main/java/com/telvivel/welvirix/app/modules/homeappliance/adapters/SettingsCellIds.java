/*
 * Holds string identifiers for settings cells as public constants, one for each cell, so every
 * piece of code that refers to a cell uses the same value.
 */
package com.telvivel.welvirix.app.modules.homeappliance.adapters;

/**
 * This class represents the ids of the cells to properly identify them.
 */
public final class SettingsCellIds {

    public final static String WATERLACK_CELL = "app_settings_waterlack_cell";
    public final static String CLEANING_CELL = "app_settings_cleaning_cell";
    public final static String CONTAINER_WARNINGS_CELL = "app_settings_containerwarnings_cell";
    public final static String DETERGENT_TABLETS_WARNINGS_CELL = "app_settings_detergenttabletswarnings_cell";
    public final static String ERROR_CELL = "app_settings_error_cell";
    public final static String FINISH_MESSAGES_CELL = "app_settings_finishmessages_cell";
    public final static String PROGRAM_MESSAGES_CELL = "app_settings_programmessages_cell";
    public final static String URGENT_INFORMATION_CELL = "app_settings_urgentinformation_cell";
    public final static String PUSH_FIRMWARE_UPDATE_CELL = "app_settings_push_firmware_update_cell";
    public final static String PUSH_HOOD_FILTER_CELL = "app_settings_push_hood_filter_cell";
    public final static String PUSH_ALARM_CELL = "app_settings_push_alarm_cell";
    public final static String IDOS_CELL = "app_settings_idos_cell";


    /**
     * The private constructor stops the class from being instantiated, leaving it as a holder for
     * the constants above.
     */
    private SettingsCellIds () {}

}
