/*
 * Builds each PermissionListener as an anonymous subclass of PermissionLifecycleObserverImpl that
 * shares the injected grant check and key-value store. The subclass only bridges callbacks: an
 * error code goes to onDenied, and a dismissal goes to onGranted.
 */
package com.telvivel.welvirix.app.utils.factories

import androidx.activity.ComponentActivity
import com.telvivel.welvirix.app.hcapppermissions.PermissionLifecycleObserverImpl
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import permissions2.PermissionListener
import app.permissions.PermissionGrantedCheck

class PermissionLifecycleObserverFactoryImpl(
    private val isPermissionGrantedUC: PermissionGrantedCheck,
    private val keyValueStore: KeyValueStore,
) : PermissionLifecycleObserverFactory {
    override fun create(
        activity: ComponentActivity,
        onGranted: () -> Unit,
        onDenied: (InternalErrorCode) -> Unit,
    ): PermissionListener =
        object : PermissionLifecycleObserverImpl(activity, isPermissionGrantedUC, keyValueStore) {
            // Forwards the code unchanged, so the caller sees the same InternalErrorCode the
            // observer raised.
            override fun onError(errorCode: InternalErrorCode) {
                onDenied(errorCode)
            }

            // Reports the granted result to the caller.
            override fun onDismiss() {
                onGranted()
            }
        }
}
