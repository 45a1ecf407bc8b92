/*
 * Turns a raw advertisement payload into a PrilaBex record, or returns null when the payload is
 * shorter than 14 bytes. Fields sit at fixed offsets: byte 0 is the beacon version, bytes 1 to 3
 * the flag list, byte 4 the device-type key, byte 5 the pairing status, and bytes 6 to 13 the
 * serial that becomes the identifier.
 */
package com.telvivel.welvirix.btmgateway.bt

import com.telvivel.welvirix.btmgateway.diagnostic.TimberLogger

/**
 * Extracts device info from advertisement packet
 */
class AdvertisementParser {

    private val parser: TimberLogger = TimberLogger()

    fun parseAdvertisement(
        btIdentifier: String,
        deviceName: String? = null,
        advertisementPayload: ByteArray,
        signalStrength: Int?
    ): PrilaBex? {
        // Both limits must hold, so at least 14 bytes are needed; a 13-byte payload passes the
        // first test but fails the second.
        if (advertisementPayload.size < BtmService.MAX_PACKET_LENGTH ||
            advertisementPayload.size < 6 + Long.SIZE_BYTES
        ) {
            parser.fatal("Advertisement packet for $btIdentifier is not conforming to BTM structure")
            return null
        }

        val beaconVersion = advertisementPayload[0]
        val brandmarkList = getAdvertisementFlags(advertisementPayload)
        val deviceType = deviceTypeMap[advertisementPayload[4].toUByte().toInt()] ?: "Appliance"
        val pairingStatus = advertisementPayload[5]
        // The serial is read as unsigned, so a value with its top bit set still prints as a
        // positive decimal identifier.
        val serialNumber = getSerialNumber(advertisementPayload).toULong()
        val haIdentifier = "$serialNumber"

        val connectionState = PrilaBex.ConnectionState.DISCONNECTED

        return PrilaBex(
            btIdentifier = btIdentifier,
            beaconVersion = beaconVersion,
            brandmark = brandmarkList,
            deviceType = deviceType,
            pairingStatus = pairingStatus,
            haIdentifier = haIdentifier,
            signalStrength = signalStrength,
            vib = deviceName ?: "NULL", // VIB NAME
            connectionState = connectionState
        )
    }

    fun getAdvertisementFlags(scanPayload:ByteArray) : List<Int> {
        return listOf(
            scanPayload[1].toUInt().toInt(),
            scanPayload[2].toUInt().toInt(),
            scanPayload[3].toUInt().toInt()
        )
    }

    // Little-endian 64-bit value read from bytes 6 to 13
    fun getSerialNumber(scanPayload:ByteArray) : Long
    {
        var hub: Long = 0
        var temp:Int = 0
        var shift:Int = 0

        for (i in 0..7) {
            shift = 8*i
            // toUByte turns byte 0xFF into 255 rather than -1, so no sign bits spill into the
            // higher bytes when it is shifted.
            temp = scanPayload[6+i].toUByte().toInt()
            hub = hub or (temp.toLong() shl shift)
        }
        return hub
    }
}
