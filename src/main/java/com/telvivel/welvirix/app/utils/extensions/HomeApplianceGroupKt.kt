/*
 * Maps an appliance's firmware string to a HomeApplianceGroup through one exact, case-sensitive
 * match per group.
 */
@file:JvmName("HomeApplianceGroupKt")

package com.telvivel.welvirix.app.utils.extensions

import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup

/**
 * Matching compares the whole string, so "Washer" gives WASHER while "washer" or "Washer " fall to
 * the else branch and give UNDEFINED, the same as the explicit "Undefined" entry. Some labels
 * differ from their group names, such as "DalnoMex" to SMART_GROW, "HotWaterHeatPump" to
 * WATER_HEAT_PUMP and "AllHomeAppliances" to ALL_HOMEAPPLIANCES, so a new group needs its firmware
 * string added here.
 */
fun HomeAppliance2.toHomeApplianceGroup() = when (firmware) {
    "ConsumerProduct" -> HomeApplianceGroup.CONSUMER_PRODUCT
    "Washer" -> HomeApplianceGroup.WASHER
    "WasherDryer" -> HomeApplianceGroup.WASHER_DRYER
    "CookProcessor" -> HomeApplianceGroup.COOK_PROCESSOR
    "Appliance" -> HomeApplianceGroup.APPLIANCE
    "All" -> HomeApplianceGroup.ALL
    "Hob" -> HomeApplianceGroup.HOB
    "Hood" -> HomeApplianceGroup.HOOD
    "Oven" -> HomeApplianceGroup.OVEN
    "Dishwasher" -> HomeApplianceGroup.DISHWASHER
    "DataLogger" -> HomeApplianceGroup.DATA_LOGGER
    "CleaningRobot" -> HomeApplianceGroup.CLEANING_ROBOT
    "Application" -> HomeApplianceGroup.APPLICATION
    "WineCooler" -> HomeApplianceGroup.WINE_COOLER
    "AllHomeAppliances" -> HomeApplianceGroup.ALL_HOMEAPPLIANCES
    "CoffeeMaker" -> HomeApplianceGroup.COFFEE_MAKER
    "Steamer" -> HomeApplianceGroup.STEAMER
    "ReferenceSystem" -> HomeApplianceGroup.REFERENCE_SYSTEM
    "Dryer" -> HomeApplianceGroup.DRYER
    "KitchenMachine" -> HomeApplianceGroup.KITCHEN_MACHINE
    "FridgeFreezer" -> HomeApplianceGroup.FRIDGE_FREEZER
    "RangeCooker" -> HomeApplianceGroup.RANGECOOKER
    "DalnoMex" -> HomeApplianceGroup.SMART_GROW
    "Refrigerator" -> HomeApplianceGroup.REFRIGERATOR
    "Undefined" -> HomeApplianceGroup.UNDEFINED
    "Freezer" -> HomeApplianceGroup.FREEZER
    "AirConditioner" -> HomeApplianceGroup.AIR_CONDITIONER
    "HotWaterHeatPump" -> HomeApplianceGroup.WATER_HEAT_PUMP
    "Blender" -> HomeApplianceGroup.BLENDER
    "WaterHeater" -> HomeApplianceGroup.WATER_HEATER
    "Waterbase" -> HomeApplianceGroup.WATER_BASE
    "Microwave" -> HomeApplianceGroup.MICROWAVE
    "VacuumCleanerHandstick" -> HomeApplianceGroup.VACUUM_CLEANER_HANDSTICK
    "WarmingDrawer" -> HomeApplianceGroup.WARMING_DRAWER
    else -> HomeApplianceGroup.UNDEFINED
}
