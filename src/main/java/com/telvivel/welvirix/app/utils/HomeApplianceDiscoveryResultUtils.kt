/*
 * Filters appliance discovery results against the account's appliances and modules, keeps one
 * result per key, and tests addresses for link-local prefixes. Bluetooth results other than BTM
 * carry a 64-bit FNV-1a hash of an appliance category, so matching hashes the category before
 * comparing it with the identifier.
 */
package com.telvivel.welvirix.app.utils

import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.net.InetAddress
import java.nio.ByteBuffer
import app.modules.manager.HomeApplianceModuleManager

/**
 * Standard 64-bit FNV prime; the offset basis below is written as a signed Long.
 */
private const val FNV_PRIME = 1099511628211L
private const val FNV_OFFSET_BASIS = -3750763034362895579L

// Keeps one discovery result per appliance; registered results win over unregistered ones
fun deduplicateResults(
    results: List<HomeApplianceDiscoveryResult?>,
    account: Account?,
    moduleManager: HomeApplianceModuleManager,
): List<HomeApplianceDiscoveryResult> {
    val deduplicatedResults = HashMap<String, HomeApplianceDiscoveryResult>()
    results.forEach { result ->
        if (result?.type != null && (result.findMatchingPrilaBex(account) == null || hasUnconnectedBluetoothModule(result, moduleManager))) {
            // Non-Bluetooth TLS results are keyed by the hashed identifier, so they share keys
            // with hashed Bluetooth entries; such a result replaces a stored entry only if none
            // exists or it is registered.
            if (!result.isBluetooth && result.isTls()) {
                val existing = deduplicatedResults[identifierHashFnvA(result.identifier)]
                if (existing == null || result.isRegisterFlag) {
                    deduplicatedResults[identifierHashFnvA(result.identifier)] = result
                }
            } else if (result.isBluetooth && deduplicatedResults[result.identifier]?.isRegisterFlag != true) {
                deduplicatedResults[result.identifier] = result
            } else if (!result.isBluetooth) {
                deduplicatedResults[result.identifier] = result
            }
        }
    }
    return ArrayList(deduplicatedResults.values)
}

private fun hasUnconnectedBluetoothModule(
    result: HomeApplianceDiscoveryResult,
    moduleManager: HomeApplianceModuleManager?,
) = result.isBluetooth &&
    moduleManager?.getAllModules<HomeApplianceController<*>>()?.let { modules ->
        modules.any {
            identifierHashFnvA(it.homePrilaBex.category) == result.identifier &&
                it.homeAppliance.connectionState().get() != ConnectionState.CONNECTED
        }
    } == true

fun HomeApplianceDiscoveryResult.findMatchingPrilaBex(account: Account?): HomeAppliance2? =
    account?.homeAppliances()?.firstOrNull {
        // Bluetooth discoveries (except BTM) carry the hashed identifier
        if (isBluetooth && !isBtm) {
            identifierHashFnvA(it.category) == identifier
        } else {
            it.category == identifier
        }
    }

// 64-bit FNV-1a hash of the given text as lowercase hex
fun identifierHashFnvA(data: String): String =
    data.fold(FNV_OFFSET_BASIS) { acc, c -> (acc xor c.code.toLong()) * FNV_PRIME }
        .let { ByteBuffer.allocate(Long.SIZE_BYTES).putLong(it).array() }.joinToString("") { "%02x".format(it) }

private const val LINK_LOCAL_IPV4_PREFIX = "169.254."
private const val LINK_LOCAL_IPV6_PREFIX = "FE80::"

/**
 * Uppercases the address so lowercase IPv6 text matches the prefix; a null host address yields
 * false.
 */
fun isLinkLocalAddress(address: InetAddress): Boolean = address.hostAddress?.uppercase()?.let {
    it.startsWith(LINK_LOCAL_IPV4_PREFIX) || it.startsWith(LINK_LOCAL_IPV6_PREFIX)
} ?: false
