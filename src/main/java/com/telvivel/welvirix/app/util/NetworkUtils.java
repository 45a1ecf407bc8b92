/*
 * Network lookups: finds the account's appliance whose category equals a discovered device's
 * identifier, and tests an address against link-local prefixes.
 */
package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.discovery.DeviceInfo;

import java.net.InetAddress;

public class NetworkUtils {

	private static final String LINK_LOCAL_IPV4_PREFIX = "169.254.";
	private static final String LINK_LOCAL_IPV6_PREFIX = "FE80::";

	public static HomeAppliance2 findApplianceByHost(DeviceInfo hostDevice, Account selectedAccount) {
		// With a null account or device, or no match, the result is null.
		if (selectedAccount != null && hostDevice != null) {
			for (HomeAppliance2 prilaBex : selectedAccount.getAppliances()) {
				if (prilaBex.getCategory().equals(hostDevice.getIdentifier())) {
					return prilaBex;
				}
			}
		}
		return null;
	}

	public static boolean isLinkLocalAddress(InetAddress inetAddress) {
		// Upper-casing lets a lowercase "fe80::" text form match the prefix.
		String address = inetAddress.getHostAddress().toUpperCase();
		return address.startsWith(LINK_LOCAL_IPV4_PREFIX) || address.startsWith(LINK_LOCAL_IPV6_PREFIX);
	}
}
