package com.telvivel.welvirix.app.utils.extensions

import app.logging2.loggerOf
import com.telvivel.welvirix.hcpservice.NetworkDetails

/**
 * Normalize the MAC address by using a dash character instead of a whitespace
 * or colon character as separator.
 */
fun NetworkDetails.formatMacAddress(): String {
  val macAddress = euiAddress

  val normalizedMAC = if (macAddress != null) {
    // Dashes are kept; spaces and colons become dashes; otherwise a dash follows every pair but
    // the last, e.g. 001122AABBCC gives 00-11-22-AA-BB-CC.
    when {
      macAddress.contains("-") -> macAddress
      macAddress.contains(" ") || macAddress.contains(":") -> macAddress.replace(Regex("[ :]"), "-")
      else -> macAddress.replace(Regex("(.{2}(?!$))"), "$1-")
    }.apply {
      loggerOf(this@formatMacAddress).debug("Formatted MAC address from {} to {} for interface {}", macAddress, this, this@formatMacAddress.interfaceId)
    }
  } else {
    // A null address yields an empty string, so callers never get null.
    loggerOf(this).warn("Tried formatting MAC address but was null for interface {}", this.interfaceId)
    ""
  }


  return normalizedMAC
}
