/*
 * Holds the tag string passed to createMulticastLock when the lock is made.
 */
package com.telvivel.welvirix.shared.systemservices.impl.wifi.sources

internal object WifiLockTags {
    const val lockTag = "mylockthereturn"
}
