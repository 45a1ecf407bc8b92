package com.telvivel.welvirix.btmgateway

/**
 * Bit 0 is the least significant bit of the byte.
 */
fun Byte.isBitSet(at: Int): Boolean {
    return ((toInt() shr at) and 1) == 1
}

/**
 * An odd length throws. An empty string gives an empty array. "ff" parses to -1 because each pair
 * goes through UByte first.
 */
fun String.parseHex(): ByteArray {
    if (length % 2 == 1) {
        throw IllegalArgumentException("Invalid String supplied")
    }
    return chunked(2).map {
        it.toUByte(16).toByte()
    }.toByteArray()
}

fun List<ByteArray>.toHexStringPreview(separator: String): String {
    val result = joinToString(separator){
        it.first().toUByte().toString(16).padStart(2, '0')
    }

    return if (this.size > 1) {
        "$result..."
    } else {
        result
    }
}

fun ByteArray.toHexString(separator: String): String {
    return joinToString(separator) {
        it.toUByte().toString(16).padStart(2, '0')
    }
}

fun UByteArray.toHexString(separator: String): String {
    return joinToString(separator) {
        it.toString(16).padStart(2, '0')
    }
}

fun String.parseHexUnsigned(): UByteArray {
    if (length % 2 == 1) {
        throw IllegalArgumentException("Invalid String supplied")
    }
    return chunked(2).map {
        it.toUByte(16)
    }.toUByteArray()
}

const val ZERO: Byte = 0x00

fun ByteArray.bytesToIntBigEndian(): Int =
    toUByteArray().toInt()

// Little-endian: byte i contributes bits 8*i..8*i+7
fun UByteArray.toInt(): Int {
    var result = 0x00
    repeat(size) {
        // UByte.toInt stays in 0..255, so no sign bits leak into higher bytes.
        val digit = this[it].toInt()
        result = result or (digit shl 8 * it)
    }
    return result
}

/**
 * Example: 0x0102 with size 2 gives [0x02, 0x01]. toUByte keeps only the low 8 bits.
 */
fun Int.intToBytesLittleEndian(size: Int): UByteArray =
    UByteArray(size) {
        (this shr (8 * it)).toUByte()
    }

// The forms the gateway's Bluetooth services call: the same conversions as above, under their names.

/** Reads the bytes as a little-endian number, as [UByteArray.toInt] does. */
fun bytesToIntLittleEndian(bytes: UByteArray): Int = bytes.toInt()

/** Little-endian, as [UByteArray.toInt]. */
fun UByteArray.bytesToInt(): Int = toInt()

/** Little-endian bytes of this number, as [intToBytesLittleEndian]. */
fun Int.toBytes(size: Int): UByteArray = intToBytesLittleEndian(size)

/** [size] little-endian bytes of [value]. */
@JvmName("intToBytesLittleEndianOf")
fun intToBytesLittleEndian(value: Int, size: Int): UByteArray = value.intToBytesLittleEndian(size)

fun UByteArray.toHexStringUnsigned(separator: String): String = toHexString(separator)

fun UByteArray.toUHexString(separator: String): String = toHexString(separator)

fun ByteArray.toHex(separator: String): String = toHexString(separator)
