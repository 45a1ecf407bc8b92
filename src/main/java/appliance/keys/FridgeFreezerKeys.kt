/*
 * Translates shared Refrigeration.Common key names into their Refrigeration.FridgeFreezer
 * counterparts through one read-only map of 34 entries. The map has 8 Event, 17 Setting and 9
 * Status entries. Each value keeps its key's kind segment (Event, Setting or Status), and no two
 * keys share a value. Because the map is one-to-one, inverting it loses nothing. Callers look a
 * common key up with get, which returns null for any key not listed.
 */
package appliance.keys

/**
 * Where a key names a compartment, the compartment moves to the end of the name. For example,
 * Refrigeration.Common.Setting.Freezer.SuperMode becomes
 * Refrigeration.FridgeFreezer.Setting.SuperModeFreezer. Status.Door.Freezer becomes
 * Status.DoorFreezer, and Event.Freezer.TemperatureAlarm becomes Event.TemperatureAlarmFreezer.
 * ChillerLeft is always shortened to Chiller, so Event.Door.AlarmChillerLeft becomes
 * Event.DoorAlarmChiller. Fahrenheit setpoints become SetpointImperialTemperature plus the
 * compartment, so Setting.Refrigerator.SetpointTemperatureFahrenheit becomes
 * Setting.SetpointImperialTemperatureRefrigerator. Keys with no compartment, such as
 * Setting.EcoMode or Status.TemperatureAmbient, keep their last segment unchanged. mapOf keeps
 * this listed order when iterated. A repeated key would silently keep only its last value.
 */
val fridgeFreezerKeyMap = mapOf(
    "Refrigeration.Common.Event.ApplianceError" to "Refrigeration.FridgeFreezer.Event.ApplianceError",
    "Refrigeration.Common.Event.ChillerLeft.TemperatureAlarm" to "Refrigeration.FridgeFreezer.Event.TemperatureAlarmChiller",
    "Refrigeration.Common.Event.Door.AlarmChillerLeft" to "Refrigeration.FridgeFreezer.Event.DoorAlarmChiller",
    "Refrigeration.Common.Event.Door.AlarmFreezer" to "Refrigeration.FridgeFreezer.Event.DoorAlarmFreezer",
    "Refrigeration.Common.Event.Door.AlarmRefrigerator" to "Refrigeration.FridgeFreezer.Event.DoorAlarmRefrigerator",
    "Refrigeration.Common.Event.Freezer.TemperatureAlarm" to "Refrigeration.FridgeFreezer.Event.TemperatureAlarmFreezer",
    "Refrigeration.Common.Event.LowVoltageHint" to "Refrigeration.FridgeFreezer.Event.LowVoltageHint",
    "Refrigeration.Common.Event.Refrigerator.TemperatureAlarm" to "Refrigeration.FridgeFreezer.Event.TemperatureAlarmRefrigerator",
    "Refrigeration.Common.Setting.ChillerLeft.SetpointTemperature" to "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureChiller",
    "Refrigeration.Common.Setting.DoorAssistantForce" to "Refrigeration.FridgeFreezer.Setting.DoorAssistantForce",
    "Refrigeration.Common.Setting.DoorAssistantTimeout" to "Refrigeration.FridgeFreezer.Setting.DoorAssistantTimeout",
    "Refrigeration.Common.Setting.DoorAssistantTrigger" to "Refrigeration.FridgeFreezer.Setting.DoorAssistantTrigger",
    "Refrigeration.Common.Setting.DoorAssistant" to "Refrigeration.FridgeFreezer.Setting.DoorAssistant",
    "Refrigeration.Common.Setting.EcoMode" to "Refrigeration.FridgeFreezer.Setting.EcoMode",
    "Refrigeration.Common.Setting.EnableCameras" to "Refrigeration.FridgeFreezer.Setting.EnableCameras",
    "Refrigeration.Common.Setting.Freezer.SetpointTemperatureFahrenheit" to "Refrigeration.FridgeFreezer.Setting.SetpointImperialTemperatureFreezer",
    "Refrigeration.Common.Setting.Freezer.SetpointTemperature" to "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureFreezer",
    "Refrigeration.Common.Setting.Freezer.SuperMode" to "Refrigeration.FridgeFreezer.Setting.SuperModeFreezer",
    "Refrigeration.Common.Setting.FreshMode" to "Refrigeration.FridgeFreezer.Setting.FreshMode",
    "Refrigeration.Common.Setting.Refrigerator.SetpointTemperatureFahrenheit" to "Refrigeration.FridgeFreezer.Setting.SetpointImperialTemperatureRefrigerator",
    "Refrigeration.Common.Setting.Refrigerator.SetpointTemperature" to "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureRefrigerator",
    "Refrigeration.Common.Setting.Refrigerator.SuperMode" to "Refrigeration.FridgeFreezer.Setting.SuperModeRefrigerator",
    "Refrigeration.Common.Setting.SabbathModeDuration" to "Refrigeration.FridgeFreezer.Setting.SabbathModeDuration",
    "Refrigeration.Common.Setting.SabbathMode" to "Refrigeration.FridgeFreezer.Setting.SabbathMode",
    "Refrigeration.Common.Setting.VacationMode" to "Refrigeration.FridgeFreezer.Setting.VacationMode",
    "Refrigeration.Common.Status.DoorCameraPresentRefrigerator" to "Refrigeration.FridgeFreezer.Status.DoorCameraPresentRefrigerator",
    "Refrigeration.Common.Status.Door.ChillerLeft" to "Refrigeration.FridgeFreezer.Status.DoorChiller",
    "Refrigeration.Common.Status.Door.Freezer" to "Refrigeration.FridgeFreezer.Status.DoorFreezer",
    "Refrigeration.Common.Status.Door.Refrigerator" to "Refrigeration.FridgeFreezer.Status.DoorRefrigerator",
    "Refrigeration.Common.Status.Freezer.Defrost" to "Refrigeration.FridgeFreezer.Status.DefrostFreezer",
    "Refrigeration.Common.Status.Freezer.MemoryTemperature" to "Refrigeration.FridgeFreezer.Status.MemoryTemperatureFreezer",
    "Refrigeration.Common.Status.ImageUploadStatus" to "Refrigeration.FridgeFreezer.Status.ImageUploadStatus",
    "Refrigeration.Common.Status.InteriorCameraPresentRefrigerator" to "Refrigeration.FridgeFreezer.Status.InteriorCameraPresentRefrigerator",
    "Refrigeration.Common.Status.TemperatureAmbient" to "Refrigeration.FridgeFreezer.Status.TemperatureAmbient"
)
