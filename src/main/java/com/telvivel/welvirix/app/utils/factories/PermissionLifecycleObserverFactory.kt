/*
 * Declares a factory that wraps an activity and two callbacks into a PermissionListener, reporting
 * denial with an InternalErrorCode.
 */
package com.telvivel.welvirix.app.utils.factories

import androidx.activity.ComponentActivity
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import permissions2.PermissionListener

interface PermissionLifecycleObserverFactory {
    fun create(activity: ComponentActivity, onGranted: () -> Unit, onDenied: (InternalErrorCode) -> Unit): PermissionListener
}
