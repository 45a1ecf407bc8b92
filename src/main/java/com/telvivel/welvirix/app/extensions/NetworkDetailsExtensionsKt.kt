@file:JvmName("NetworkDetailsExtensionsKt")

package com.telvivel.welvirix.app.extensions

import com.telvivel.welvirix.hcpservice.NetworkDetails

/**
* Returns the EUI address with its separators written as '-', or an empty string when there is none.
*/
val NetworkDetails.formattedMacAddress: String
    get() {
        // A local copy lets the null check smart-cast the property.
        val euiAddress = this.euiAddress
        val formattedMacAddress: String
        if (euiAddress != null) {
            // Input that already has dashes is returned unchanged, even if it also contains spaces
            // or colons.
            formattedMacAddress = if (euiAddress.contains("-")) {
                euiAddress
            } else if (!euiAddress.contains(" ") && !euiAddress.contains(":")) {
// Add dash every 2 characters
                euiAddress.replace("(.{2}(?!$))".toRegex(), "$1-")
            } else { // Replace spaces and colons with dashes
                // Mixed separators are each swapped one for one, so "AA:BB CC" becomes "AA-BB-CC".
                euiAddress.replace("[ :]".toRegex(), "-")
            }
            log.debug("Formatted MAC address from {} to {} for interface {}", euiAddress,
                formattedMacAddress, interfaceId)
        } else {
            formattedMacAddress = ""
            log.warn("Tried formatting MAC address but was null for interface {}", interfaceId)
        }

        return formattedMacAddress
    }
