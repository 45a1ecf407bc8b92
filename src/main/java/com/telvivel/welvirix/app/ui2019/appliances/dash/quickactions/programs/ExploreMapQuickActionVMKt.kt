/*
 * Builds the Explore option map inside a lambda, so the current map is read on each invocation.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs

import app.homeappliance.data.ApplianceTypedReader

/**
 * The single ReferenceMapId entry uses the robot's CurrentMap value, or TempMap when that read
 * returns null.
 */
private fun buildOptionsProvider(
  haId: String,
  getPropertyValueUC: ApplianceTypedReader
): () -> Map<String, Any> = {
  mapOf(
    "ConsumerProducts.CleaningRobot.Option.ReferenceMapId" to (getPropertyValueUC.get(haId, "ConsumerProducts.CleaningRobot.Option.CurrentMap", String::class) ?: "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap")
  )
}

fun createOptionsProvider(haId: String, getPropertyValueUC: ApplianceTypedReader) = buildOptionsProvider(haId, getPropertyValueUC)
