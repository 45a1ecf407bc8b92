package keys

/**
 * For fridge-freezers that still use the older FridgeFreezer keys: each Refrigeration.Common key
 * mapped to the FridgeFreezer key of the same property, looked up when an appliance lacks the
 * Common one.
 */
val FRIDGE_FREEZER_KEY_MAP: Map<String, String> = mapOf(
    "Refrigeration.Common.Setting.EnableCameras" to "Refrigeration.FridgeFreezer.Setting.EnableCameras",
    "Refrigeration.Common.Status.InteriorCameraPresentRefrigerator" to "Refrigeration.FridgeFreezer.Status.InteriorCameraPresentRefrigerator",
    "Refrigeration.Common.Status.DoorCameraPresentRefrigerator" to "Refrigeration.FridgeFreezer.Status.DoorCameraPresentRefrigerator",
    "Refrigeration.Common.Status.ImageUploadStatus" to "Refrigeration.FridgeFreezer.Status.ImageUploadStatus",
    "Refrigeration.Common.Setting.VacationMode" to "Refrigeration.FridgeFreezer.Setting.VacationMode",
    "Refrigeration.Common.Setting.EcoMode" to "Refrigeration.FridgeFreezer.Setting.EcoMode",
    "Refrigeration.Common.Setting.FreshMode" to "Refrigeration.FridgeFreezer.Setting.FreshMode",
    "Refrigeration.Common.Setting.SabbathMode" to "Refrigeration.FridgeFreezer.Setting.SabbathMode",
    "Refrigeration.Common.Setting.Refrigerator.SetpointTemperature" to "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureRefrigerator",
    "Refrigeration.Common.Setting.Freezer.SetpointTemperature" to "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureFreezer",
    "Refrigeration.Common.Setting.Refrigerator.SetpointTemperatureFahrenheit" to "Refrigeration.FridgeFreezer.Setting.SetpointImperialTemperatureRefrigerator",
    "Refrigeration.Common.Setting.Freezer.SetpointTemperatureFahrenheit" to "Refrigeration.FridgeFreezer.Setting.SetpointImperialTemperatureFreezer",
    "Refrigeration.Common.Setting.Refrigerator.SuperMode" to "Refrigeration.FridgeFreezer.Setting.SuperModeRefrigerator",
    "Refrigeration.Common.Setting.Freezer.SuperMode" to "Refrigeration.FridgeFreezer.Setting.SuperModeFreezer",
)
