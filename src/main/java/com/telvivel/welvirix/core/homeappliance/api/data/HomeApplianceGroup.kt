/*
 * Names the groups a home appliance can belong to, each with its string form in type. The strings
 * usually, but not always, follow the constant name in upper camel case, so matching a string to
 * an entry must compare against type.
 */
package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * Represents the [HomeApplianceGroup] of a [HCHomeAppliance].
 */
enum class HomeApplianceGroup(public val type: String) {
    AIR_CONDITIONER("AirConditioner"),
    ALL("All"),
    ALL_HOMEAPPLIANCES("AllHomeAppliances"),
    APPLIANCE("Appliance"),
    APPLICATION("Application"),
    BLENDER("Blender"),
    CLEANING_ROBOT("CleaningRobot"),
    COFFEE_MAKER("CoffeeMaker"),
    CONSUMER_PRODUCT("ConsumerProduct"),
    COOK_PROCESSOR("CookProcessor"),
    DATA_LOGGER("DataLogger"),
    DISHWASHER("Dishwasher"),
    DRYER("Dryer"),
    FREEZER("Freezer"),
    FRIDGE_FREEZER("FridgeFreezer"),
    HOB("Hob"),
    HOOD("Hood"),
    KITCHEN_MACHINE("KitchenMachine"),
    MICROWAVE("Microwave"),
    OVEN("Oven"),
    RANGECOOKER("RangeCooker"),
    REFERENCE_SYSTEM("ReferenceSystem"),
    REFRIGERATOR("Refrigerator"),
    /**
     * Here type does not follow the constant name at all.
     */
    SMART_GROW("DalnoMex"),
    STEAMER("Steamer"),
    /**
     * UNDEFINED sits in alphabetical order rather than first, so its ordinal is not 0.
     */
    UNDEFINED("Undefined"),
    VACUUM_CLEANER_HANDSTICK("VacuumCleanerHandstick"),
    WARMING_DRAWER("WarmingDrawer"),
    WASHER("Washer"),
    WASHER_DRYER("WasherDryer"),
    /**
     * Casing differs: Waterbase, not WaterBase.
     */
    WATER_BASE("Waterbase"),
    WATER_HEATER("WaterHeater"),
    /**
     * The type string adds Hot and puts words in a different order than the constant.
     */
    WATER_HEAT_PUMP("HotWaterHeatPump"),
    WINE_COOLER("WineCooler");
}
