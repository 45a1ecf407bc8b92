/*
 * Lists the tracked attribution events, each carrying one event token per target: dev, ops,
 * appStoreREU and appStoreRNA.
 */
package com.telvivel.welvirix.app.tracking.attribution

/**
 * Every constant sets ops to null, so a lookup for that target finds no token; a new constant must
 * supply all four values, null where a target has none.
 */
internal enum class AdjustEventId(
    val dev: String?,
    val ops: String?,
    val appStoreREU: String?,
    val appStoreRNA: String?,
) {
    ADD_DEMO_APPLIANCE(
        dev = "y9djyo",
        ops = null,
        appStoreREU = "y5qzd6",
        appStoreRNA = "vrq8it",
    ),
    LOGIN(
        dev = "2oszsu",
        ops = null,
        appStoreREU = "x4vv3q",
        appStoreRNA = "7dkpmw",
    ),
    SUCCESSFUL_PAIRING(
        dev = "nocd2t",
        ops = null,
        appStoreREU = "vqcawl",
        appStoreRNA = "5g47sw",
    ),
    TEASER_CLICK(
        dev = "lxx5h6",
        ops = null,
        appStoreREU = "osdre7",
        appStoreRNA = "5v08v1",
    ),
    REGISTRATION_CLICK(
        dev = "zah8ji",
        ops = null,
        appStoreREU = "s4rlcp",
        appStoreRNA = "8fwewp",
    ),
}
