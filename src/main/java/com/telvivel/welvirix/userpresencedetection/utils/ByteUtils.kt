/*
 * Converts between hex strings, signed and unsigned byte arrays and little-endian integers, which
 * are used for packet headers and log output.
 */
package com.telvivel.welvirix.userpresencedetection.utils

const val ZERO_BYTE = 0x00.toByte()
/**
 * For example, 0x05.testBit(2) shifts to 1 and returns true; for bits 0–7 the sign extension from
 * toUInt does not change the result.
 */
fun Byte.testBit(at: Int): Boolean =
    ((this.toUInt() shr at) and 1u) != 0u


@ExperimentalUnsignedTypes
fun String.hexStringToBytes(): ByteArray {
    // An odd length throws, and a non-hex pair fails inside toUByte. Pairs above 0x7f, such as
    // "ff", become negative bytes (-1).
    if (this.length % 2 == 1) throw IllegalArgumentException("Invalid String supplied")

    return this.chunked(2)
        .map {
            it.toUByte(16).toByte()
        }
        .toByteArray()
}

// only the first byte of each array is rendered
fun List<ByteArray>.toHexStringList(separator: String) =
    joinToString(separator) {
        (it.first().toInt() and 0xff).toString(16).padStart(2, '0')
    }.let {
        // When there is more than one array, a trailing "..." is appended; an empty inner array
        // makes first() throw.
        if(this.size > 1) {
            "$it..."
        } else it
    }


/**
 * Masking with 0xff keeps negative bytes as two digits, so -1 renders as "ff".
 */
fun ByteArray.toHexString(separator: String) = joinToString(separator) {
    (it.toInt() and 0xff).toString(16).padStart(2, '0')
}

@ExperimentalUnsignedTypes
fun UByteArray.toHexStringUnsigned(separator: String) = joinToString(separator) {
    (it.toInt() and 0xff).toString(16).padStart(2, '0')
}

@ExperimentalUnsignedTypes
fun String.hexStringToUnsignedBytes(): UByteArray {
    if (this.length % 2 == 1) throw IllegalArgumentException("Invalid String supplied")
    return this.chunked(2)
        .map {
            it.toUByte(16)
        }
        .toUByteArray()

}

@ExperimentalUnsignedTypes
fun ByteArray.bytesToIntCopy(): Int = toUByteArray().bytesToInt()


// little-endian
@ExperimentalUnsignedTypes
fun UByteArray.bytesToInt(): Int {
    var value = 0
    for (i in indices) {
        // For example, [0x34, 0x12] gives 0x34 | 0x1200 = 0x1234 (4660).
        value = value or ((this[i].toInt() and 0xFF) shl (i * 8))
    }
    return value
}

// little-endian
@ExperimentalUnsignedTypes
fun Int.intToBytes(size: Int): UByteArray {
    val bytes = UByteArray(size)
    for (i in bytes.indices) {
        // Keeps the lowest size bytes, so 4660.intToBytes(2) gives [0x34, 0x12], the reverse of
        // bytesToInt.
        bytes[i] = (this shr (i * 8)).toUByte()
    }
    return bytes
}


// little-endian
@ExperimentalUnsignedTypes
fun Long.longToBytes(size: Int): UByteArray {
    val bytes = UByteArray(size)
    for (i in bytes.indices) {
        bytes[i] = (this ushr (i * 8)).toULong().toUByte()
    }
    return bytes
}
