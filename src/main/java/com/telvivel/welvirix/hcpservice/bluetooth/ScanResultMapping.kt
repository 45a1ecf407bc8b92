/*
 * Turns a Bluetooth LE advertisement into the fields of a HomeApplianceDiscoveryResult and returns
 * the identifier it settles on. The two scanner-specific overloads each pull the service UUIDs,
 * MAC address, device name and manufacturer data out of their library's ScanResult, then pass them
 * to the common overload. The common overload sets the transport fields, then picks a mapping from
 * the first service UUID's prefix. Pairing adverts are mapped again by their first manufacturer
 * data byte, and BTM adverts are read from a fixed byte layout. Missing or too short manufacturer
 * data falls back to the undefined mapping, which uses the stripped MAC as the identifier.
 */
package com.telvivel.welvirix.hcpservice.bluetooth

import android.os.ParcelUuid
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.MappingUtilities
import com.telvivel.welvirix.hcpservice.ProductBrand
import com.telvivel.welvirix.hcpservice.logger.log
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import no.nordicsemi.android.support.v18.scanner.ScanResult

// Company identifier under which the manufacturer specific data of an advertisement is looked up
const val manufacturerId = 0x02A6
private const val pairingServiceUuid = "02a6b001"
private const val btmServiceUuid = "02a6b002"


@ExperimentalUnsignedTypes
fun HomeApplianceDiscoveryResult.fillWithScanResult(
    scanResult: com.polidea.rxandroidble2.scan.ScanResult
): String = scanResult.let {
    val scanRecord = it.scanRecord
    fillWithScanResult(
        scanRecord?.serviceUuids,
        it.bleDevice.bluetoothDevice.address,
        scanRecord?.deviceName,
        scanRecord?.getManufacturerSpecificData(manufacturerId)
    )
}

@ExperimentalUnsignedTypes
fun HomeApplianceDiscoveryResult.fillWithScanResult(
    scanResult: ScanResult
): String = scanResult.let {
    val scanRecord = it.scanRecord
    fillWithScanResult(
        scanRecord?.serviceUuids,
        it.device.address,
        scanRecord?.deviceName,
        scanRecord?.getManufacturerSpecificData(manufacturerId)
    )
}

@ExperimentalUnsignedTypes
fun HomeApplianceDiscoveryResult.fillWithScanResult(
    serviceUuids: List<ParcelUuid>?,
    address: String,
    deviceName: String?,
    manufacturerData: ByteArray?
): String {
    // Only the first advertised UUID is looked at, and a null or empty list gives "", which
    // matches neither prefix and so takes the undefined branch.
    val serviceUuid = serviceUuids?.firstOrNull()?.uuid?.toString() ?: ""

    isBluetooth = true
    // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". It must be set before the dispatch below,
    // because the name-based and undefined mappings build the identifier from mac.
    mac = address.replace(":", "")
    isTls = true

    when {
        // The prefix test ignores case, so upper or lower case UUID text matches.
        serviceUuid.startsWith(pairingServiceUuid, true) -> fillWithBtPairingScanResult(
            deviceName,
            manufacturerData
        )

        serviceUuid.startsWith(btmServiceUuid, true) -> fillWithBtmScanResult(
            deviceName,
            manufacturerData
        )

        else -> fillWithUndefinedScanResult(deviceName)
    }

    // This is whatever identifier the chosen branch assigned last, including the fallback's mac.
    return identifier
}

//BT Pairing implementation specific
private const val PAIRING_TYPE_ONE: Int = 0x01
private const val PAIRING_TYPE_THREE: Int = 0x03
private const val PAIRING_TYPE_FOUR: Int = 0x04
private const val PAIRING_TYPE_FIVE: Int = 0x05
private const val PAIRING_TYPE_SIX: Int = 0x06
private const val PAIRING_TYPE_EIGHT: Int = 0x08

//BTM implementation specific
private fun HomeApplianceDiscoveryResult.applySmmFlags(smmByte: Byte) {
    // Only the three low bits count: 0x05 sets paired and register to true and WiFi to false, and
    // higher bits are ignored.
    isBtAlreadyPaired = (smmByte.toInt() and 0x01) == 0x01
    isBtWiFiConnected = (smmByte.toInt() and 0x02) == 0x02
    isRegisterFlag = (smmByte.toInt() and 0x04) == 0x04
}

@ExperimentalUnsignedTypes
private fun HomeApplianceDiscoveryResult.fillWithLegacyBtmScanResult(
    scanDeviceName: String?,
    scanManufacturerSpecificData: ByteArray
) {
    try {
        // Expected layout is byte 0 kind, bytes 1-3 ASCII brand, byte 4 type code, byte 5 flag
        // bits and bytes 6-13 identifier. Data shorter than 14 bytes throws here or at the
        // identifier read, before the flags are touched.
        val brandBytes = scanManufacturerSpecificData.copyOfRange(1, 4)
        val brand = String(brandBytes, Charsets.US_ASCII)

        this.brand = MappingUtilities.getString(ProductBrand.getProductBrand(brand))
        vib = scanDeviceName
        
        // The eight bytes are read as a little-endian number, so 01 00 00 00 00 00 00 00 gives
        // "1". flip rewinds to position 0 so that long reads all eight bytes, and toULong keeps a
        // set top bit from turning the result negative.
        identifier = ByteBuffer.allocate(8).apply {
            order(ByteOrder.LITTLE_ENDIAN)
            put(scanManufacturerSpecificData.copyOfRange(6, 14))
            (this as Buffer).flip()
        }.long.toULong().toString()
        
        // The code byte is read unsigned, from 0 to 255, and a lookup result of "All" is replaced
        // by "Appliance".
        type = MappingUtilities.getString(scanManufacturerSpecificData[4].toUByte().toInt()).takeIf { it != "All" }
            ?: "Appliance"

        applySmmFlags(scanManufacturerSpecificData[5])

        addresses = emptyList()
        haVersion = "0.0"
        comVersion = "0"

    } catch (e: IndexOutOfBoundsException) {
        log.warn("fillWithLegacyBtmScanResult incomplete Manufacturer Data, fallback with legacy advertisement resolution")
        fillWithUndefinedScanResult(scanDeviceName)
    }
}

@ExperimentalUnsignedTypes
private fun HomeApplianceDiscoveryResult.fillWithBtmScanResult(
    scanDeviceName: String?,
    scanManufacturerSpecificData: ByteArray?
) {
    when {
        scanManufacturerSpecificData == null || scanManufacturerSpecificData.isEmpty() -> {
            log.warn("fillWithBtmScanResult no Manufacturer Data, fallback with legacy advertisement resolution")
            fillWithUndefinedScanResult(scanDeviceName)
        }

        else -> fillWithLegacyBtmScanResult(scanDeviceName, scanManufacturerSpecificData)
    }
    // isBtm is set after either branch, so fallback results are flagged too.
    isBtm = true
}

//BT Pairing implementation specific
private fun HomeApplianceDiscoveryResult.fillWithLegacyNameScanResult(scanDeviceName: String?): Unit =
    with(scanDeviceName?.split(" ")) {
        // "Brand VIB1" gives brand "Brand", vib "VIB1" and identifier "BRAND-VIB1-AABBCCDDEEFF". A
        // null name gives the undefined brand and an empty vib.
        brand = this?.get(0) ?: MappingUtilities.getString(ProductBrand.UNDEFINED)
        vib = if (this != null && size >= 2) get(1) else ""
        identifier = "${brand.uppercase()}-$vib-$mac"
        type = "Appliance"

        // This mapping forces the register flag, while the byte-based mappings take it from byte
        // 5.
        isRegisterFlag = true
        addresses = emptyList()
        haVersion = "0.0"
        comVersion = "0"
    }

@ExperimentalUnsignedTypes
private fun HomeApplianceDiscoveryResult.fillWithNewBtPairingScanResult(
    scanDeviceName: String?,
    scanManufacturerSpecificData: ByteArray
) {
    try {
        val brandBytes = scanManufacturerSpecificData.copyOfRange(1, 4)
        val brand = String(brandBytes, Charsets.US_ASCII)

        this.brand = MappingUtilities.getString(ProductBrand.getProductBrand(brand))
        // This differs from the BTM mapping, which keeps a null name as null.
        vib = scanDeviceName ?: "Unknown"
        
        // The bytes are written in their order as hex, unlike the little-endian number used for
        // BTM: 0a 01 … gives "0a01…".
        identifier = scanManufacturerSpecificData.copyOfRange(6, 14).toHexString()
        
        type = MappingUtilities.getString(scanManufacturerSpecificData[4].toUByte().toInt()).takeIf { it != "All" }
            ?: "Appliance"

        applySmmFlags(scanManufacturerSpecificData[5])

        addresses = emptyList()
        haVersion = "0.0"
        comVersion = "0"

    } catch (e: IndexOutOfBoundsException) {
        log.warn("fillWithNewBtPairingScanResult incomplete Manufacturer Data, fallback with legacy advertisement resolution")
        fillWithUndefinedScanResult(scanDeviceName)
    }
}

//BT Pairing and BTM
private fun HomeApplianceDiscoveryResult.fillWithUndefinedScanResult(scanDeviceName: String?) {
    brand = MappingUtilities.getString(ProductBrand.UNDEFINED)
    vib = scanDeviceName ?: ""
    // This relies on mac being set by the common overload before any mapping runs.
    identifier = mac
    type = "Undefined"
    addresses = emptyList()
    haVersion = "0.0"
    comVersion = "0"
}

@ExperimentalUnsignedTypes
private fun HomeApplianceDiscoveryResult.fillWithBtPairingScanResult(
    scanDeviceName: String?,
    scanManufacturerSpecificData: ByteArray?
) {
    if (scanManufacturerSpecificData != null && scanManufacturerSpecificData.isNotEmpty()) {
        // The byte is signed, so values from 0x80 up become negative and land in the else branch.
        when (scanManufacturerSpecificData[0].toInt()) {
            //legacy advertisement resolution
            PAIRING_TYPE_ONE -> fillWithLegacyNameScanResult(scanDeviceName)

            0x02, PAIRING_TYPE_THREE ->
                fillWithNewBtPairingScanResult(scanDeviceName, scanManufacturerSpecificData)

            else -> fillWithUndefinedScanResult(scanDeviceName)
        }
    } else {
        log.warn("fillWithBtPairingScanResult no Manufacturer Data, fallback with legacy advertisement resolution")
        fillWithUndefinedScanResult(scanDeviceName)
    }
}

// Lower case hex digits, two per byte
@ExperimentalUnsignedTypes
private fun ByteArray.toHexString(): String =
    asUByteArray().joinToString("") { it.toString(16).padStart(2, '0') }
