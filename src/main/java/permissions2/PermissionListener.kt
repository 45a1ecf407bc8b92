package permissions2

import androidx.lifecycle.g_2
import com.telvivel.welvirix.app.services.error.InternalErrorCode

interface PermissionListener : g_2 {

    fun onPermissionsGranted(permissions: Array<String>)

    fun onPermissionDenied(permissionName: String)

    /**
     * onError and onDismiss default to no-ops, so implementers must override only the grant and
     * deny callbacks.
     */
    fun onError(errorCode: InternalErrorCode) {}

    fun onDismiss() {}
}
