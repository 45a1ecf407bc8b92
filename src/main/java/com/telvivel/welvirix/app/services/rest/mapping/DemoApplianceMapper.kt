/*
 * Turns a REST response map into a list of DemoApplianceRestData, skipping entries that lack
 * required keys. map checks the input with checkCondition, takes its entry list from
 * retrieveDataList and passes each entry to mapDemoAppliance. That method returns null for an
 * incomplete entry, which map then filters out. All messages go to this class's logger.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import android.net.Uri
import com.telvivel.welvirix.app.services.rest.data.DemoApplianceRestData
import com.telvivel.welvirix.app.utils.RequireUtils.checkCondition
import com.telvivel.welvirix.app.utils.RequireUtils.checkConditionWithArgs
import com.telvivel.welvirix.app.utils.RequireUtils.retrieveDataList
import app.logging2.loggerForClass

class DemoApplianceMapper : Mapper<List<DemoApplianceRestData>, Any> {
    private val log = loggerForClass(DemoApplianceMapper::class.java)

    /**
     * The safe cast turns a non-map input into null instead of throwing, leaving it to
     * checkCondition to report.
     */
    override fun map(input: Any?, parent: Any?): List<DemoApplianceRestData> {
        @Suppress("UNCHECKED_CAST")
        val inputMap = input as? Map<String, Any>
        checkCondition(log, { isMapPresent(inputMap) }, true, "The data supplied to the mapping is null.")

        // If retrieveDataList returns null, the !! operator throws a NullPointerException.
        val dataInformation = retrieveDataList(log, inputMap)!!

        // Skipped entries leave no gap, and the remaining appliances keep their input order.
        return dataInformation.map { mapDemoAppliance(it) }.filterNotNull()
    }

    private fun isMapPresent(map: Map<String, Any>?): Boolean = map != null

    /**
     * The checks are joined with &&, so once one returns false the later ones are not evaluated,
     * and the entry is logged as skipped and dropped.
     */
    private fun mapDemoAppliance(demoApplianceRestInformation: Map<String, Any>): DemoApplianceRestData? {
        if (!(checkConditionWithArgs(log, { hasVibKey(demoApplianceRestInformation) }, false,
                "The data supplied to the mapping does not contain \"vib\". Data: {}", demoApplianceRestInformation) &&
                    checkConditionWithArgs(log, { hasTypeKey(demoApplianceRestInformation) }, false,
                        "The data supplied to the mapping does not contain \"type\". Data: {}", demoApplianceRestInformation) &&
                    checkConditionWithArgs(log, { hasBrandKey(demoApplianceRestInformation) }, false,
                        "The data supplied to the mapping does not contain \"brand\". Data: {}", demoApplianceRestInformation) &&
                    checkConditionWithArgs(log, { hasImageKey(demoApplianceRestInformation) }, false,
                        "The data supplied to the mapping does not contain \"image\". Data: {}", demoApplianceRestInformation))
        ) {
            log.verbose("Mapping demo appliance information failed as not all data was available. Skipping this appliance information.")
            return null
        }

        // The key checks only prove presence; a value of another type still makes these casts
        // throw and aborts the whole list.
        val vib = demoApplianceRestInformation[VIB_KEY] as String
        val type = demoApplianceRestInformation[TYPE_KEY] as String
        val brand = demoApplianceRestInformation[BRAND_KEY] as String
        // Uri.parse does not validate its argument, so any string, even an empty one, becomes a
        // Uri.
        val image = Uri.parse(demoApplianceRestInformation[IMAGE_KEY] as String)
        // The serial number is optional and not checked above; a missing "serialnumber" key gives
        // null.
        val serialNumber = demoApplianceRestInformation[SERIAL_NUMBER_KEY] as String?
        return DemoApplianceRestData(vib, type, brand, image, serialNumber)
    }

    /**
     * Each of these helpers tests only that its key is present, not the type or content of its
     * value.
     */
    private fun hasVibKey(demoApplianceRestInformation: Map<String, Any>) = demoApplianceRestInformation.containsKey(VIB_KEY)

    private fun hasTypeKey(demoApplianceRestInformation: Map<String, Any>) = demoApplianceRestInformation.containsKey(TYPE_KEY)

    private fun hasBrandKey(demoApplianceRestInformation: Map<String, Any>) = demoApplianceRestInformation.containsKey(BRAND_KEY)

    private fun hasImageKey(demoApplianceRestInformation: Map<String, Any>) = demoApplianceRestInformation.containsKey(IMAGE_KEY)

    companion object {
        const val VIB_KEY = "vib"
        const val TYPE_KEY = "type"
        const val BRAND_KEY = "brand"
        const val IMAGE_KEY = "image"
        const val SERIAL_NUMBER_KEY = "serialnumber"
    }
}
