/*
 * Turns network and discovery objects into log strings in which hostnames, addresses and SSIDs are
 * replaced by hex digests, and unrecognised values by a fixed mask. redact uses the SHA-256
 * provider, while redactWithDigest takes any provider and reuses it when recursing into nested
 * addresses, URIs and IP settings. Each known type gets a hand-built string of chosen fields, so a
 * new field on one of these types is not logged until its branch is extended.
 */
package com.telvivel.welvirix.app.utils.extensions

import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.IpSettings
import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.NetworkConfig
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.NetworkAddress
import com.telvivel.welvirix.hcpservice.NetworkDetails
import com.telvivel.welvirix.hcpservice.WifiNetworks
import com.telvivel.welvirix.hcpservice.WifiSettings
import com.telvivel.welvirix.shared.utilities.digestHex
import com.telvivel.welvirix.shared.utilities.MessageDigestProvider
import com.telvivel.welvirix.shared.utilities.Sha256Digest
import java.net.URI

private const val MASK = "********"

// Bracketed (IPv6) hosts are digested without their brackets, which are kept around the digest.
private fun redactHost(host: String?, messageDigest: MessageDigestProvider): String? =
  if (host != null && host.startsWith('[') && host.endsWith(']')) {
    val innerHost = host.substring(1, host.length - 1)
    "[${innerHost.digestHex(messageDigest)}]"
  } else host.digestHex(messageDigest)

fun redact(any: Any?): String {return redactWithDigest(any)}

/**
 * A null argument matches no branch and yields the mask.
 */
internal fun redactWithDigest(any: Any?, messageDigest: MessageDigestProvider = Sha256Digest): String {
  return when {
    any is HomeApplianceDiscoveryResult -> {
      // Redaction here is text substitution: the address list's string form must appear verbatim,
      // ignoring case, in the result's toString, or nothing is replaced.
      val originalAddresses = "${any.addresses}"
      val redactedAddresses = "${any.addresses.map { uri -> redactWithDigest(uri, messageDigest) }}"
      "$any".replace(originalAddresses, redactedAddresses, true)
    }
    any is WifiSettings -> "WifiSettings{ interfaceId=${any.interfaceId}, ssid=${any.ssid.digestHex(messageDigest)}, ipv4=${any.ipv4?.let { redactWithDigest(it, messageDigest) }}, ipv6=${any.ipv6?.let { redactWithDigest(it, messageDigest) }} }"
    any is NetworkDetails -> "NetworkDetails{ interfaceId=${any.interfaceId}, type=${any.type}, isPrimary=${any.isPrimary}, ipv4=${any.ipv4?.get()?.let { redactWithDigest(it, messageDigest) }}, ipv6=${any.ipv6?.get()?.let { redactWithDigest(it, messageDigest) }} }"
    any is NetworkAddress -> "NetworkAddress{ address=${redactHost(any.address, messageDigest)}, gatewayAddress=${redactHost(any.gatewayAddress, messageDigest)}, dnsAddress=${redactHost(any.dnsAddress, messageDigest)}, prefixSize=${any.prefixSize} }"
    any is WifiNetworks -> "WifiNetworks{ ssid=${any.ssid.digestHex(messageDigest)}, rssi=${any.rssi} }"
    // The Wi-Fi password itself is never printed; "Hidden" or null only shows whether wifiChanged
    // holds a value.
    any is NetworkConfig -> with(any) {
      "NetworkConfig{ interfaceId=$interfaceId, transientWifi=$hasTransientWifiSettings , wifiSSID=${wifiSsid.get().digestHex(messageDigest)}, wifiPassword=${if (wifiChanged.get() != null) "Hidden" else null}, ipv4=${redactWithDigest(ipv4, messageDigest)}, ipv6=${redactWithDigest(ipv6, messageDigest)} }"
    }
    any is IpSettings -> with(any) {
      "IPConfig{ automatic=${enabled.get()}, address=${redactHost(address.get(), messageDigest)}, prefix=${prefixSize.get()}, dns=${redactHost(dnsAddress.get(), messageDigest)}, gateway=${redactHost(gatewayAddress.get(), messageDigest)}, IpVersion=${ipVersion} }"
    }
    // These two names are logged as they are; any other string becomes its digest, or "null" when
    // the digest is null.
    any is String -> when (any) {
      "<unknown ssid>", "ApplianceNetwork" -> any
      else -> any.digestHex(messageDigest) ?: "null"
    }
    any is URI -> {
      val original = "$any"
      // URI.getHost returns IPv6 literals in brackets, which are stripped so only the address
      // inside is replaced; a URI without a host is masked entirely.
      val host = any.host?.let { if(it.startsWith('[') && it.endsWith(']')) it.substring(1, it.length - 1) else it } ?: return MASK
      val redactedHostname = host.digestHex(messageDigest)
      // Replacement ignores case and hits every occurrence of the host text, including any in the
      // path or query.
      original.replace(host, redactedHostname ?: "", true)
    }
    any is Map.Entry<*, *> -> with(any) {
      // Only the value of an entry keyed "body" is masked; other entries print key and value as
      // they are.
      if (key == "body" && key is String) "${(key as String)}=$MASK" else "$key=$value"
    }
    else -> MASK
  }
}
