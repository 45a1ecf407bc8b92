package com.telvivel.welvirix.app.utils.extensions

import app.logging2.loggerOf

/**
 * @return a hex representation of an [Int] value as a String or a null if the [Int] value is invalid
 *           because [Int] represents an ARGB value and here the alpha value is removed
 */
fun Int.toHexColorString(): String? {
    // Drops the first two hex digits, the alpha byte of a full ARGB value: 0xFF336699 gives
    // #336699.
    return with("%08x".format(this)) {
        if (length >= 2) {
            "#${substring(2)}"
        } else {
            loggerOf(this@toHexColorString).error("Cannot convert $this to hex color")
            null
        }
    }
}
