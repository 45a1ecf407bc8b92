/*
 * Maps encoded appliance type values to type names and exposes PrilaBex fields under alternate
 * names, with the byte fields widened to unsigned ints. The map is built once, on its first
 * access, through lazy.
 */
@file:JvmName("PrilaBexKt")

package com.telvivel.welvirix.btmgateway.bt

/**
 * Also used as the map's name for 0xC0, so the two stay the same.
 */
const val APPLIANCE_TYPE_NAME = "Appliance"

// Assigns appliance type name to its encoded type value
val deviceTypeMap: HashMap<Int, String> by lazy {
    // Looking up a value that has no entry here, such as 0x01, returns null from get.
    hashMapOf(
        0x00 to "All",
        0x02 to "Application",
        0x10 to "AllHomeAppliances",
        0x20 to "Dishwasher",
        0x40    to "Oven",
        0x41    to "Hob",
        0x42    to "Hood",
        0x43    to "RangeCooker",
        0x44    to "Microwave",
        0x45    to "Steamer",
        0x60    to "Refrigerator",
        0x61    to "Freezer",
        0x62    to "FridgeFreezer",
        0x63    to "WineCooler",
        0x80    to "Washer",
        0x81    to "Dryer",
        0x82    to "WasherDryer",
        0xA0    to "CoffeeMaker",
        0xA1    to "WaterHeater",
        0xA2    to "HotWaterHeatPump",
        0xA3    to "ConsumerProduct",
        0xA4    to "CleaningRobot",
        0xA5    to "CookProcessor",
        0xA7    to "Blender",
        0xC1    to "DataLogger",
        0xA9    to "KitchenMachine",
        0xA8    to "DalnoMex",
        0xAA    to "VacuumCleanerHandstick",
        0x48    to "WarmingDrawer",
        0x47    to "Waterbase",
        0xC0    to APPLIANCE_TYPE_NAME
    )
}

// The names the gateway's router, appliance manager and messenger read a PrilaBex by.
val PrilaBex.btId: String get() = btIdentifier
val PrilaBex.haIdentifierValue: String get() = haIdentifier
/**
 * Masking with 0xFF reads the byte as unsigned: a stored byte of -1 gives 255, not -1.
 */
val PrilaBex.beaconVersionRaw: Int get() = beaconVersion.toInt() and 0xFF
/**
 * Masked the same way as beaconVersionRaw, so values stay in the range 0 to 255.
 */
val PrilaBex.pairingStatusRaw: Int get() = pairingStatus.toInt() and 0xFF
val PrilaBex.brandmarkList: List<Int> get() = brandmark
val PrilaBex.deviceTypeName: String get() = deviceType
val PrilaBex.vibValue: String get() = vib
val PrilaBex.isCompatibleFlag: Boolean get() = compatible
