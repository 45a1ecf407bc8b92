/*
 * Lists the compartment types, each with a string key and a color resource. Related types share
 * one color: freezer and refrigerator both use brandCyan, the three chiller types use brandGreen,
 * and the four wine compartment types use compartment_red.
 */
package com.telvivel.welvirix.app.hccompartments.data

import androidx.annotation.ColorRes
import com.telvivel.welvirix.android.release.R

/**
 * As the ColorRes annotation requires, colorResId must be a color resource id.
 */
enum class CompartmentType(val key: String, @ColorRes val colorResId: Int) {
    FREEZER("Freezer", R.color.brandCyan),
    REFRIGERATOR("Refrigerator", R.color.brandCyan),
    CHILLER_COMMON("ChillerCommon", R.color.brandGreen),
    CHILLER_LEFT("ChillerLeft", R.color.brandGreen),
    CHILLER_RIGHT("ChillerRight", R.color.brandGreen),
    ICE_MAKER("IceMaker", R.color.bright_blue),
    ICE_WATER_DISPENSER("IceWaterDispenser", R.color.bright_blue),
    WATER_DISPENSER("WaterDispenser", R.color.bright_blue),
    FULL_FLEX("FullFlex", R.color.brandOrange),
    MY_CLIMATE("MyClimate", R.color.brandYellow),
    WINE_COMPARTMENT_COMMON("WineCompartmentCommon", R.color.compartment_red),
    WINE_COMPARTMENT_TOP("WineCompartmentTop", R.color.compartment_red),
    WINE_COMPARTMENT_MIDDLE("WineCompartmentMiddle", R.color.compartment_red),
    WINE_COMPARTMENT_BOTTOM("WineCompartmentBottom", R.color.compartment_red),
    BOTTLE_COOLER("BottleCooler", R.color.compartment_violet),
    /**
     * UNKNOWN has its own key and the medium_gray color.
     */
    UNKNOWN("Unknown", R.color.medium_gray),
}
