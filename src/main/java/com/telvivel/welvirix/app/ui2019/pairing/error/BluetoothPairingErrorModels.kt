/*
 * Maps each pairing failure reason to a fallback screen described by layout, image, title,
 * description and button text resources. Each model is built lazily on its first request and then
 * reused. fallbackModel picks one with an exhaustive when over Reason, so adding a Reason value
 * breaks compilation until it gets a branch.
 */
package com.telvivel.welvirix.app.ui2019.pairing.error

import com.telvivel.welvirix.android.release.R

/**
 * Shares its layout and image with the location and Bluetooth-off fallbacks; only the texts
 * differ.
 */
private val bluetoothDisabledFallback by lazy {
    FallbackModel(
        Reason.REASON_BT_NOT_GRANTED,
        R.layout.bluetooth_pairing_content_fallback,
        R.drawable.pairing_turn_on_bluetooth,
        R.string.bluetooth_fallback_allow_nearby_devices_title,
        R.string.bluetooth_fallback_allow_nearby_devices_description,
        R.string.bluetooth_fallback_allow_nearby_devices_action_text,
    )
}

private val locationDisabledFallback by lazy {
    FallbackModel(
        Reason.REASON_LOCATION_NOT_GRANTED,
        R.layout.bluetooth_pairing_content_fallback,
        R.drawable.pairing_turn_on_bluetooth,
        R.string.bluetooth_fallback_allow_location_title,
        R.string.bluetooth_fallback_allow_location_description,
        R.string.bluetooth_fallback_allow_location_action_text,
    )
}

/**
 * Reuses the allow-location description instead of a separate text for turning location on.
 */
private val locationOffFallback by lazy {
    FallbackModel(
        Reason.REASON_LOCATION_OFF,
        R.layout.bluetooth_pairing_content_fallback,
        R.drawable.pairing_turn_on_bluetooth,
        R.string.bluetooth_fallback_title_turn_on_location,
        R.string.bluetooth_fallback_allow_location_description,
        R.string.bluetooth_fallback_turn_on_location_action_text,
    )
}

private val bluetoothOffFallback by lazy {
    FallbackModel(
        Reason.REASON_BT_OFF,
        R.layout.bluetooth_pairing_content_fallback,
        R.drawable.pairing_turn_on_bluetooth,
        R.string.bluetooth_fallback_title_turn_on,
        R.string.bluetooth_fallback_description_turn_on,
        R.string.bluetooth_fallback_turn_on_action_text,
    )
}

/**
 * Uses the error layout and image, with the retry label as its button text.
 */
private val bluetoothLostFallback by lazy {
    FallbackModel(
        Reason.REASON_BT_LOST,
        R.layout.bluetooth_pairing_content_error,
        R.drawable.pairing_bluetooth_error,
        R.string.bluetooth_fallback_connection_lost,
        R.string.bluetooth_fallback_connection_lost_subtitle,
        R.string.setup_retry_button,
    )
}

/**
 * Serves the wrong firmware reason with the hotline layout and a plain OK button.
 */
private val infoLineFallback by lazy {
    FallbackModel(
        Reason.REASON_WRONG_FIRMWARE,
        R.layout.bluetooth_pairing_content_hotline,
        R.drawable.pairing_bluetooth_error,
        R.string.bluetooth_fallback_critical_title,
        R.string.bluetooth_fallback_critical_description,
        R.string.global_button_ok,
    )
}

/**
 * Example: Reason.REASON_BT_OFF returns bluetoothOffFallback, which is created on the first call
 * and returned as the same instance on later calls.
 */
fun fallbackModel(reason: Reason): FallbackModel =
    when (reason) {
        Reason.REASON_LOCATION_NOT_GRANTED -> locationDisabledFallback
        Reason.REASON_LOCATION_OFF -> locationOffFallback
        Reason.REASON_BT_NOT_GRANTED -> bluetoothDisabledFallback
        Reason.REASON_BT_OFF -> bluetoothOffFallback
        Reason.REASON_BT_LOST -> bluetoothLostFallback
        Reason.REASON_WRONG_FIRMWARE -> infoLineFallback
    }
