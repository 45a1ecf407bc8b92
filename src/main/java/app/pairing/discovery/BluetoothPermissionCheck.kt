/*
 * Yes-or-no check that callers invoke directly as a function.
 */
package app.pairing.discovery

interface BluetoothPermissionCheck {
    operator fun invoke(): Boolean
}
