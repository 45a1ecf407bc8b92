/*
 * Chooses between IPv4 and IPv6 handling, such as the prefix text format and the validators in
 * IpSettings.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details.network;

public enum IpVersion {
    IPV4,
    IPV6
}
