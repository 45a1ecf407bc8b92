/*
 * Parcelable value holding an address with its prefix size, gateway and DNS address.
 */
package com.telvivel.welvirix.hcpservice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Mockable
@Parcelize
data class NetworkAddress(
    val address: String,
    val prefixSize: Int,
    val gatewayAddress: String,
    val dnsAddress: String
) : Parcelable
