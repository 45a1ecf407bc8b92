/*
 * Maps numeric device-type codes to type names in one shared HashMap built on first access, and
 * keeps a fallback type name as a constant.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

/**
 * This is the same name the map stores for code 0xC0.
 */
const val defaultDeviceType = "Appliance"

/**
 * Uses lazy's default synchronized mode, so concurrent first reads build the map only once; the
 * HashMap stays mutable, and get returns null for any code not listed.
 */
val deviceTypeMap: HashMap<Int, String> by lazy {
    hashMapOf(
        Pair(0x0, "All"),
        Pair(0x2, "Application"),
        Pair(0x10, "AllHomeAppliances"),
        Pair(0x20, "Dishwasher"),
        Pair(0x40, "Oven"),
        Pair(0x41, "Hob"),
        Pair(0x42, "Hood"),
        Pair(0x43, "RangeCooker"),
        Pair(0x44, "Microwave"),
        Pair(0x45, "Steamer"),
        Pair(0x60, "Refrigerator"),
        Pair(0x61, "Freezer"),
        Pair(0x62, "FridgeFreezer"),
        Pair(0x63, "WineCooler"),
        Pair(0x80, "Washer"),
        Pair(0x81, "Dryer"),
        Pair(0x82, "WasherDryer"),
        Pair(0xA0, "CoffeeMaker"),
        Pair(0xA1, "WaterHeater"),
        Pair(0xA2, "HotWaterHeatPump"),
        Pair(0xA3, "ConsumerProduct"),
        Pair(0xA4, "CleaningRobot"),
        Pair(0xA5, "CookProcessor"),
        Pair(0xA7, "Blender"),
        Pair(0xC1, "DataLogger"),
        Pair(0xA9, "KitchenMachine"),
        Pair(0xA8, "DalnoMex"),
        Pair(0xAA, "VacuumCleanerHandstick"),
        Pair(0x48, "WarmingDrawer"),
        Pair(0x47, "Waterbase"),
        Pair(0xC0, "Appliance")
    )
}
