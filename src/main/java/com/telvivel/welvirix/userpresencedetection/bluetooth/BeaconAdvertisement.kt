/*
 * Immutable record of one decoded beacon advertisement, built by parse from a raw payload.
 * Equality and hashing cover every field except signalStrength. The status flags shown in toString
 * and used by isReadyForPairing are all read from the single deviceStatus byte.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

import com.telvivel.welvirix.userpresencedetection.utils.testBit

data class BeaconAdvertisement(

    val btIdentifier: String,

    val beaconVersion: Byte,

    val brandmark: List<Int>,

    val deviceType: String,

    val deviceStatus: Byte,

    val hashKey: String,

    val signalStrength: Int?,

    val compatible: Boolean = true,

    val vib: String
) {
    // Signal strength is not part of the identity of an advertisement
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || BeaconAdvertisement::class != other::class) return false
        other as BeaconAdvertisement
        if (btIdentifier != other.btIdentifier) return false
        if (beaconVersion != other.beaconVersion) return false
        if (deviceType != other.deviceType) return false
        if (deviceStatus != other.deviceStatus) return false
        if (hashKey != other.hashKey) return false
        if (compatible != other.compatible) return false
        if (brandmark != other.brandmark) return false
        if (vib != other.vib) return false
        return true
    }

    /**
     * Mixes the same fields that equals compares, using the usual 31 multiplier. Byte fields widen
     * to Int, so a negative status byte subtracts from the result. Leaving signalStrength out
     * keeps equal objects hashing alike, so one beacon seen at -60 and again at -80 lands in the
     * same set slot.
     */
    override fun hashCode(): Int {
        var result = btIdentifier.hashCode()
        result = 31 * result + beaconVersion
        result = 31 * result + brandmark.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + deviceStatus
        result = 31 * result + hashKey.hashCode()
        result = 31 * result + compatible.hashCode()
        result = 31 * result + vib.hashCode()
        return result
    }

    override fun toString() = "[btIdentifier: $btIdentifier," +
                    " haIdentifier: $hashKey," +
                    " beaconVersion: $beaconVersion," +
                    " brandmark: $brandmark," +
                    " deviceType: $deviceType," +
                    " deviceStatus: $deviceStatus" +
                    " [wasPaired: $wasPaired," +
                    " isBackendConnected: $isBackendConnected," +
                    " inPairingMode: $isInPairingMode]," +
                    " signalStrength: $signalStrength]"

    /**
     * True only when both the backend-connected flag (testBit 1) and isBit3 are set in
     * deviceStatus. The pairing-mode flag plays no part.
     */
    val isReadyForPairing get() = isBackendConnected && isBit3

    private val isInPairingMode get() = deviceStatus.testBit(2)
    private val isBit3 get() = deviceStatus.testBit(3)
    private val isBackendConnected get() = deviceStatus.testBit(1)
    private val wasPaired get() = deviceStatus.testBit(0)
}
