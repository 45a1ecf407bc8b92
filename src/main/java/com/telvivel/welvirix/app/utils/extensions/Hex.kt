/*
 * Converts between byte arrays and strings holding two uppercase hex digits per byte, with
 * HEX_DIGITS used in both directions.
 */
package com.telvivel.welvirix.app.utils.extensions

private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

fun String.hexToBytes():ByteArray {
    val b = ByteArray(this.length / 2){0x00}
    for (i in 0 until this.length step 2) {
        val high = HEX_DIGITS.indexOf(this[i])
        val low = HEX_DIGITS.indexOf(this[i + 1])
        // Characters i and i+1 fill byte i/2, so "A5" gives (10 shl 4) or 5 = 0xA5.
        b[i shr 1] = (high shl 4 or low).toByte()
    }
    return b
}


fun ByteArray.bytesToHex(): String {
    val s = StringBuffer()
    for (b in this) {
        // Masking before the shift drops the sign extension of negative bytes, so -91 yields "A"
        // then "5".
        s.append(HEX_DIGITS[b.toInt() and 0xf0 ushr 4])
        s.append(HEX_DIGITS[b.toInt() and 0xf])

    }
    return s.toString()
}
