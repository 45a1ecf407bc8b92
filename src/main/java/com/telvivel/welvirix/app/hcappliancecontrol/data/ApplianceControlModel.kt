/*
 * Pairs a typed control model with its kind, change mode and appliance key, and holds the chosen
 * option until it is sent to that model.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.data

import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode

class ApplianceControlModel<T>(
    val type: Type,
    val mode: ChangeValueMode,
    val info: Info,
    val model: ControlModel<T>?
) {
    enum class Type {
        TEMPERATURE_MODEL, ENUM_MODEL, BOOLEAN_MODEL, LIST_MODEL, STRING_MODEL, COMMAND,
        COLOR_MODEL, PERCENTAGE_MODEL, RGB_MODEL
    }

    data class Info(private val homeApplianceId: String, private val fmfKey: String) {
        val combinedKey = homeApplianceId + fmfKey
        val applianceId = homeApplianceId
    }

    private var value: Any? = null

    val onSelect = { option: Any ->
        value = option
        if (mode == ChangeValueMode.SYNCHRONOUS) {
            onSynchronize()
        }
    }

    /**
     * Does nothing if no option has been selected yet or model is null; otherwise it sends the
     * last selection again on every call.
     */
    val onSynchronize = {
        value?.let { model?.changeValue?.invoke(it) }
        Unit
    }
}
