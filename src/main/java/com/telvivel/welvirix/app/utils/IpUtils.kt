/*
 * Converts between dotted IPv4 subnet masks and prefix lengths by working on strings of binary
 * digits.
 */
package com.telvivel.welvirix.app.utils

object IpUtils {

    fun calculateIPv4Prefix(subnetMask: String): Int {
        val prefixBits = subnetMask.split("\\.".toRegex())
        if (prefixBits.size != 4) {
            return -1
        }
        // A part that is not an integer throws NumberFormatException.
        val integers = prefixBits.map { it.toInt() }
        val binaryString = integers.joinToString("") { Integer.toBinaryString(it) }.run {
            // Keep only the leading ones
            for (i in this.indices) {
                if (this[i] != '1') {
                    return@run this.substring(0, i)
                }
            }
            this
        }
        val prefixLenth = binaryString.length

        return prefixLenth
    }

    fun prefixToSubnetMask(prefixSize: Int): String {
        val subnetMaskLength = 32

        val maskBuilder = StringBuilder()
        for (i in 0..prefixSize - 1) {
            maskBuilder.append("1")
        }
        for (i in prefixSize..subnetMaskLength - 1) {
            maskBuilder.append("0")
        }

        val ipAddressBuilder = StringBuilder()
        for (i in 0..3) {
            val k = i * 8
            val sub = maskBuilder.substring(k, k + 8)
            ipAddressBuilder.append(sub.toInt(2)).append(".")
        }
        // Drops the trailing dot.
        val subnetMask = ipAddressBuilder.substring(0, ipAddressBuilder.length - 1)

        return subnetMask
    }
}
