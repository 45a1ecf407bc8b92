/*
 * Lists the property keys used to address one property of a hob zone or oven cavity in
 * ZoneHandling calls. Every key starts with a dot, for example ".Duration".
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones

/**
 * Match on the key string, since entry names and key text do not always agree.
 */
enum class ZoneProperty(val key: String) {
    POSITION(".Position"),
    ACTIVE_PROGRAM(".ActiveProgram"),
    SELECTED_PROGRAM(".SelectedProgram"),
    OPERATION_STATE(".OperationState"),
    DURATION(".Duration"),
    PROGRAM_PROGRESS(".ProgramProgress"),
    ELAPSED_PROGRAM_TIME(".ElapsedProgramTime"),
    /**
     * AutoCounting entries add a further segment to the base elapsed or remaining time keys.
     */
    ELAPSED_PROGRAM_TIME_AUTO_COUNTING(".ElapsedProgramTime.AutoCounting"),
    REMAINING_PROGRAM_TIME(".RemainingProgramTime"),
    REMAINING_PROGRAM_TIME_AUTO_COUNTING(".RemainingProgramTime.AutoCounting"),
    START_IN_RELATIVE(".StartInRelative"),
    SHAPE(".Shape"),
    LENGTH_Y(".LengthY"),
    LENGTH_X(".LengthX"),
    STATE(".State"),
    STOP_WATCH(".StopWatch"),
    SET_POINT_TEMPERATURE(".SetpointTemperature"),
    /**
     * Fahrenheit values have their own keys next to the base temperature keys.
     */
    SET_POINT_TEMPERATURE_FAHRENHEIT(".SetpointTemperatureFahrenheit"),
    MEAT_PROBE_TEMPERATURE(".DalleBexTemperature"),
    MEAT_PROBE_TEMPERATURE_FAHRENHEIT(".DalleBexTemperatureFahrenheit"),
    LEVEL(".Level"),
    PYROLYSIS_LEVEL(".PyrolysisLevel"),
    HEATUP_PROGRESS(".HeatupProgress"),
    POWER_LEVEL(".PowerLevel"),
    COOKING_SENSOR_LEVEL(".CookingSensorLevel"),
    FRYING_SENSOR_LEVEL(".FryingSensorLevel"),
    FRYING_SENSOR_TEMPERATURE(".FryingSensorTemperature"),
    CAVITY_SELECTOR(".CavitySelector"),
    ZONE_SELECTOR(".ZoneSelector"),
    FREE_CONTROL_MODE_POT_POSITION(".FreeControlModePotPosition"),
    SELECTABLE(".Selectable")

}
