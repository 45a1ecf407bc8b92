/*
 * Synchronous lookup of a device identifier string, which may be null.
 */
package app.account

interface DeviceIdProvider {
    fun getDeviceId(): String?
}
