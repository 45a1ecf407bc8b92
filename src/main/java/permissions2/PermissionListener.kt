/*
 * Receives permission request outcomes and also observes a lifecycle. Error and dismiss callbacks
 * have empty defaults, so implementers must supply only grant and denial.
 */
package permissions2

import androidx.lifecycle.DefaultLifecycleObserver
import com.telvivel.welvirix.app.services.error.InternalErrorCode

interface PermissionListener : DefaultLifecycleObserver {

    fun onPermissionsGranted(permissions: Array<String>)

    fun onPermissionDenied(permissionName: String)

    fun onError(errorCode: InternalErrorCode) {}

    fun onDismiss() {}
}
