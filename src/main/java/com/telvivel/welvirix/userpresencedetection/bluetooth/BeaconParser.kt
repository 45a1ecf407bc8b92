/*
 * Decodes a raw advertisement payload into a BeaconAdvertisement by fixed byte offsets, or returns
 * null when the payload is too short.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

import com.telvivel.welvirix.userpresencedetection.diagnostic.TimberLogger
import com.telvivel.welvirix.userpresencedetection.utils.toHexString

fun parse(
    btIdentifier: String,
    deviceName: String? = null,
    advertisementPayload: ByteArray,
    signalStrength: Int?
): BeaconAdvertisement? {
    val logger = TimberLogger()

    // The hash key spans bytes 6 to 13, so shorter payloads are rejected
    if (advertisementPayload.size < 14) {
        logger.warning("Advertisement packet for $btIdentifier is not conforming to UPD structure")
        return null
    }
    return BeaconAdvertisement(
        btIdentifier = btIdentifier,
        beaconVersion = advertisementPayload[0],
        brandmark = parseBrandmark(advertisementPayload),
        deviceType = deviceTypeMap[advertisementPayload[4].toInt().and(0xff)] ?: "Appliance",
        deviceStatus = advertisementPayload[5],
        hashKey = advertisementPayload.copyOfRange(6, 14).toHexString(""),
        signalStrength = signalStrength,
        vib = deviceName ?: "NULL",
    )
}

/**
 * Bytes 1 to 3 are widened without masking, so a byte of 0xFF appears as -1 in the list.
 */
private fun parseBrandmark(scanPayload: ByteArray) = listOf(
    scanPayload[1].toInt(), scanPayload[2].toInt(), scanPayload[3].toInt()
)
