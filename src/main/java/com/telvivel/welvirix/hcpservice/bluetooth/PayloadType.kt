package com.telvivel.welvirix.hcpservice.bluetooth

/**
 * How a characteristic's bytes are turned into the string the native core exchanges, and back.
 */
internal enum class PayloadType {
    /** One unsigned byte, as a decimal number. */
    U_INT8,

    /** Four unsigned bytes, little endian, as a decimal number. */
    U_INT32,

    /** UTF-8 text. */
    STRING,

    /** The raw bytes in Base64. */
    BASE64,

    /** The raw bytes in reverse order, in Base64. */
    BASE64_REVERSED
}
