/*
 * Converts between raw characteristic bytes and strings. The format is chosen per characteristic
 * UUID from three MappingUtilities lookups: value type, encryption and byte reversal.
 * decodeCharacteristic turns bytes into text, and encodeCharacteristic applies the inverse
 * conversion for the same format. wrapToJson then packages decoded text with its UUID and byte
 * count as a JSON string.
 */
package com.telvivel.welvirix.hcpservice.bluetooth

import android.util.Base64
import com.telvivel.welvirix.hcpservice.BLECharacteristicValueType
import com.telvivel.welvirix.hcpservice.MappingUtilities
import com.polidea.rxandroidble2.helpers.ValueInterpreter
import java.util.UUID

internal object PayloadHelper {

    private const val smmWifiRegServiceId = "02A6B001-0200-4A9E-8395-633C931E14C7"
    private const val smmSecurityServiceId = "02A6B001-0300-4A9E-8395-633C931E14C7"
    private const val smmPairingServiceId = "02A6B001-0400-4A9E-8395-633C931E14C7"
    private const val smmWifiScanServiceId = "02A6B001-0500-4A9E-8395-633C931E14C7"
    private const val smmHaIdServiceId = "02A6B001-0100-4A9E-8395-633C931E14C7"
    private const val btmHaIdServiceId = "02A6B002-0100-4A9E-8395-633C931E14C7"
    private const val btmPairingServiceId = "02A6B002-0300-4A9E-8395-633C931E14C7"
    private const val btmSecurityServiceId = "02A6B002-0400-4A9E-8395-633C931E14C7"

    /**
     * Parsed when the object initialises, in declaration order. UUID.fromString throws on
     * malformed text, so a bad constant fails that initialisation.
     */
    val servicesUUIDs: List<UUID> = listOf(UUID.fromString(smmHaIdServiceId),
        UUID.fromString(smmWifiRegServiceId),
        UUID.fromString(smmSecurityServiceId),
        UUID.fromString(smmPairingServiceId),
        UUID.fromString(smmWifiScanServiceId),
        UUID.fromString(btmHaIdServiceId),
        UUID.fromString(btmPairingServiceId),
        UUID.fromString(btmSecurityServiceId))

    /**
     * Zero-fills up to the next multiple of typeLength. For example, 3 bytes with typeLength 4
     * gives ceil(0.75)*4 = 4, so a trailing zero byte is added. Input that is already aligned,
     * including an empty array, is returned as-is without a copy.
     */
    private fun padPayload(payload: ByteArray, typeLength: Int): ByteArray {
        return if (payload.size % typeLength != 0) {
            val requiredSpace = Math.ceil((payload.size.toFloat() / typeLength).toDouble()) * typeLength
            val data = ByteArray(requiredSpace.toInt())
            payload.copyInto(data)
            data
        } else {
            payload
        }
    }

    /**
     * For STRING values, the reversing flag matters only when the value is encrypted. BYTE_ARRAY
     * values are always Base64 and reversed when flagged, whatever the encryption. Encrypted UINT8
     * and UINT32 values become plain Base64, and reversing is ignored for them. Any other value
     * type falls back to U_INT8.
     */
    private fun resolvePayloadType(characteristicUUID: String): PayloadType {
        val characteristicValueType = MappingUtilities.getBleCharacteristicValueType(characteristicUUID)
        val encrypted = MappingUtilities.isBleCharacteristicEncrypted(characteristicUUID)
        val reversing = MappingUtilities.bleCharacteristicNeedsReversing(characteristicUUID)

        return when (characteristicValueType) {
            BLECharacteristicValueType.STRING -> {
                when {
                    encrypted && reversing -> PayloadType.BASE64_REVERSED
                    encrypted -> PayloadType.BASE64
                    else -> PayloadType.STRING
                }
            }
            BLECharacteristicValueType.BYTE_ARRAY -> {
                when {
                    reversing -> PayloadType.BASE64_REVERSED
                    else -> PayloadType.BASE64
                }
            }
            BLECharacteristicValueType.UINT8 -> {
                when {
                    encrypted -> PayloadType.BASE64
                    else -> PayloadType.U_INT8
                }
            }
            BLECharacteristicValueType.UINT32 -> {
                when {
                    encrypted -> PayloadType.BASE64
                    else -> PayloadType.U_INT32
                }
            }
            else -> PayloadType.U_INT8
        }
    }

    fun decodeCharacteristic(characteristicUUID: String, payload: ByteArray): String {
        val formatType = resolvePayloadType(characteristicUUID)
        return when (formatType) {
            // Reads only the first byte as unsigned, so 0xFF gives "255".
            PayloadType.U_INT8 -> ValueInterpreter.getIntValue(payload, ValueInterpreter.FORMAT_UINT8 , 0).toString()
            // Reads four bytes little-endian after padding. Two bytes 01 02 become 01 02 00 00,
            // which gives 1 + 2*256 = 513. Bytes past the fourth are ignored.
            PayloadType.U_INT32 -> ValueInterpreter.getIntValue(padPayload(payload, 4), ValueInterpreter.FORMAT_UINT32 , 0).toString()
            PayloadType.BASE64 -> Base64.encodeToString(payload, Base64.NO_WRAP)
            PayloadType.STRING -> return String(payload)
            // Reverses the byte order before encoding, so bytes 01 02 03 are encoded as 03 02 01.
            PayloadType.BASE64_REVERSED -> Base64.encodeToString(payload.reversedArray(), Base64.NO_WRAP)
        }
    }

    fun encodeCharacteristic(characteristicUUID: String, payload: String): ByteArray {
        val formatType = resolvePayloadType(characteristicUUID)
        return when (formatType) {
            // Throws NumberFormatException on non-numeric text. Only the low 8 bits are kept, so
            // "255" gives 0xFF and "256" gives 0.
            PayloadType.U_INT8 -> byteArrayOf(payload.toInt().toByte())
            // Writes the least significant byte first, matching decoding, so "513" gives 01 02 00
            // 00. Bits above 32 are dropped.
            PayloadType.U_INT32 -> payload.toLong().let { v -> ByteArray(4) { i -> (v shr (8 * i)).toByte() } }
            // Uses Kotlin's UTF-8 default, the same charset String(payload) uses when decoding.
            PayloadType.STRING -> payload.toByteArray()
            // Base64.decode throws IllegalArgumentException on malformed input.
            PayloadType.BASE64 -> Base64.decode(payload, Base64.NO_WRAP)
            // Decodes first and then reverses, which undoes the BASE64_REVERSED decoding path.
            PayloadType.BASE64_REVERSED -> Base64.decode(payload, Base64.NO_WRAP).reversedArray()
        }
    }

    fun wrapToJson(characteristicUUID: String, payloadDecoded: String, payloadSize: Int): String {
        // escape backslashes and quotes so decoded text cannot break the JSON string
        val escapedPayload = payloadDecoded.replace("\\", "\\\\").replace("\"", "\\\"")
        // The length is emitted as a quoted string, and the UUID is inserted as given. For
        // example, ("X", "a\"b", 3) yields { "resource": "X", "data": "a\"b", "length": "3" }.
        return "{ \"resource\": \"$characteristicUUID\"," + " \"data\": \"$escapedPayload\", \"length\": \"$payloadSize\" }"
    }
}
