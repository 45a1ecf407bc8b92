/*
 * Builds the CleanSpot option map inside a lambda, so availability and robot position are queried
 * on every invocation.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs

import com.telvivel.welvirix.hcpservice.Pose2D
import programdata.OptionAvailableSource
import app.homeappliance.data.ApplianceTypedReader

/**
 * ReferenceMapId is always set to TempMap, while TargetSpot is added only when that option is
 * available for CleanSpot on this appliance.
 */
private fun buildOptionsProvider(
    haId: String,
    isProgramOptionWritableUC: OptionAvailableSource,
    getPropertyValueUC: ApplianceTypedReader
): () -> Map<String, Any> = {
    val options = mutableMapOf<String, Any>()
    options["ConsumerProducts.CleaningRobot.Option.ReferenceMapId"] =
        "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap"
    if (isProgramOptionWritableUC.isOptionAvailable(
            haId,
            "ConsumerProducts.CleaningRobot.Program.Cleaning.CleanSpot",
            "ConsumerProducts.CleaningRobot.Option.TargetSpot"
        )
    ) {
        val pos =
            getPropertyValueUC.get(haId, "ConsumerProducts.CleaningRobot.Option.RobotPosition", Pose2D::class)
        // A null RobotPosition leaves TargetSpot out, so the map then holds only ReferenceMapId.
        pos?.let { options["ConsumerProducts.CleaningRobot.Option.TargetSpot"] = it }
    }
    options
}

fun createOptionsProvider(
    haId: String,
    isProgramOptionWritableUC: OptionAvailableSource,
    getPropertyValueUC: ApplianceTypedReader
) = buildOptionsProvider(haId, isProgramOptionWritableUC, getPropertyValueUC)
