package com.telvivel.welvirix.app.homeappliance.usecases

// Other asset and property keys for detergent dosing support
private const val DETERGENT_DOSING_ENABLED_FEATURE = "Feature.LaundryCare.DetergentDosing.Enabled"
/**
 * Both constants are private, so only this file can use them.
 */
private const val IDOS1_BASE_LEVEL_PROPERTY = "LaundryCare.Washer.Setting.IDos1BaseLevel"
