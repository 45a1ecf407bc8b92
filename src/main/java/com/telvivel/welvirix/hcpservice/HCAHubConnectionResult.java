/*
 * Enumerates the outcomes of a hub connection attempt, each paired with a fixed integer code from
 * 0 to 9 in declaration order, which getValue returns.
 */
package com.telvivel.welvirix.hcpservice;

public enum HCAHubConnectionResult {
    UNDEFINED(0),
    NO_HUB_SUPPLIED(1),
    ALREADY_CONNECTED(2),
    NEW_HUB_CONNECTED(3),
    UNSUPPORTED(4),
    UNAVAILABLE(5),
    HUB_CONNECTION_TIMEOUT(6),
    OTHER(7),
    INVALID_HUB_SUPPLIED(8),
    INVALID_ED_DATA_SUPPLIED(9);
    private int value;
    private HCAHubConnectionResult(int n) { value = n; }
    public int getValue() {
        return value;
    }

}
