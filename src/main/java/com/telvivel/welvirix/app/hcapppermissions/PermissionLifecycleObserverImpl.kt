package com.telvivel.welvirix.app.hcapppermissions

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import app.logging2.loggerOf
import permissions2.PermissionListener
import app.permissions.PermissionGrantedCheck

/**
 * Base implementation of [DefaultLifecycleObserver] for handling permission request results.
 * This class is responsible for managing permission requests and handling their results based on Android's
 * permission rationale behavior and storing the permission request status in the [keyValueStore].
 *
 * @property activity The [ComponentActivity] associated with the current UI context.
 * @property isPermissionGrantedUC Use case for checking if permissions are granted.
 * @property keyValueStore Key-value store for persisting permission request statuses.
 */
abstract class PermissionLifecycleObserverImpl(
    private val activity: ComponentActivity,
    private val isPermissionGrantedUC: PermissionGrantedCheck,
    private val keyValueStore: KeyValueStore,
) : PermissionListener {

    private val activityResultRegistry: ActivityResultRegistry = activity.activityResultRegistry
    private lateinit var getPermission: ActivityResultLauncher<Array<String>>

    /**
     * Rationale state per permission, recorded just before launching, so the result handler can
     * tell if it changed.
     */
    private val shouldShowRequestMap: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Initializes the permission launcher when this lifecycle observer is created.
     * This registers the request permissions contract and defines the callback for handling results.
     * @param owner The LifecycleOwner for the lifecycle event.
     */
    override fun onCreate(owner: LifecycleOwner) {
        // Registration must happen here, before the owner reaches STARTED, or the registry throws.
        // The key includes the owner's hash so each owner gets its own slot.
        getPermission =
            activityResultRegistry.register(
                "requestPermission${owner.hashCode()}",
                owner,
                ActivityResultContracts.RequestMultiplePermissions(),
            ) { grantedMap ->
                handlePermissionResult(grantedMap)
            }
    }

    override fun onPermissionsGranted(permissions: Array<String>) {
        val granted = areAllPermissionsGranted(permissions)
        // Records every permission; the returned value is true if any of them needs a rationale.
        val shouldShowInfo = checkShouldShowRationale(permissions = permissions, updateRequestMap = true)
        // The rationale check is also false before the first request, so the stored flag tells the
        // first request apart from a permanent denial. A missing flag counts as not requested.
        val firstTimeRequest =
            permissions.any { true != keyValueStore.getBoolean(permissionRequestedKey(it), false) }
        loggerOf(this).debug(
            "requestPermission preconditions: granted:{} shouldShowInfo:{} firstTimeRequest:{}",
            granted,
            shouldShowInfo,
            firstTimeRequest,
        )
        // Ordered: granted wins. Otherwise launch only when the system will still show the dialog,
        // else report an error without launching.
        when {
            granted -> {
                onDismiss()
            }

            shouldShowInfo || firstTimeRequest -> {
                getPermission.launch(permissions)
            }

            else -> {
                onError(InternalErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES)
            }
        }
    }

    override fun onPermissionDenied(permissionName: String) {
        // A denial re-runs the whole request flow for that single permission.
        onPermissionsGranted(arrayOf(permissionName))
    }

    private fun areAllPermissionsGranted(permissions: Array<String>): Boolean =
        permissions.all {
            isPermissionGrantedUC.isGranted(it)
        }

    /**
     * Handles the result of a permission request, determining if permissions were granted,
     * should be shown, or require additional actions (e.g., showing a rationale or reporting an error).
     *
     * @param isGrantedMap A map of permissions to a boolean indicating if they are granted.
     */
    private fun handlePermissionResult(isGrantedMap: Map<String, Boolean>) {
        // An empty result map is ignored, so no callback (onDismiss or onError) runs for it.
        if (isGrantedMap.isEmpty()) {
            return
        }
        val granted = isGrantedMap.values.all { it }
        // Uses the state recorded before launch. Keys that were never recorded count as false.
        val initialShouldShowInfo = isGrantedMap.keys.any { shouldShowRequestMap[it] == true }
        val shouldShowInfo = checkShouldShowRationale(isGrantedMap.keys.toTypedArray(), updateRequestMap = false)
        val firstTimeRequest =
            isGrantedMap.keys.any { true != keyValueStore.getBoolean(permissionRequestedKey(it), false) }
        loggerOf(this).debug(
            "onRequestPermissionsResult granted:{} shouldShowInfo:{} initialShouldShowInfo:{} firstTimeRequest:{}",
            granted,
            shouldShowInfo,
            initialShouldShowInfo,
            firstTimeRequest,
        )

        // A denied first request without rationale falls through to the last branch.
        when {
            granted -> {
                onDismiss()
            }

            shouldShowInfo -> {
                // Denied, but the rationale can still be shown: remember that it was requested.
                onError(InternalErrorCode.PERMISSION_NOT_GRANTED)
                isGrantedMap.keys.forEach { permission->
                    keyValueStore.putBoolean(permissionRequestedKey(permission), true)
                }

            }

            // The rationale was available before the request but not after, which suggests the
            // user picked "don't ask again".
            initialShouldShowInfo -> {
                // The rationale was available before the request but no longer is.
                isGrantedMap.keys.forEach { permission->
                    keyValueStore.putBoolean(permissionRequestedKey(permission), true)
                }
                onError(InternalErrorCode.PERMISSION_NOT_GRANTED)
            }

            !firstTimeRequest -> {
                onError(InternalErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES)
            }

            else -> {
                onError(InternalErrorCode.PERMISSION_NOT_GRANTED)
            }

        }
    }

    /**
     * When [updateRequestMap] is set, every permission is checked and recorded and true is returned if
     * any needs a rationale; otherwise the check stops at the first permission that needs a rationale.
     */
    private fun checkShouldShowRationale(
        permissions: Array<String>,
        updateRequestMap: Boolean,
    ): Boolean {
        var shouldShowInfo = false
        for (permission in permissions) {
            val showForPermission = activity.shouldShowRequestPermissionRationale(permission)
            shouldShowInfo = shouldShowInfo || showForPermission
            if (updateRequestMap) {
                shouldShowRequestMap[permission] = showForPermission
            } else if (showForPermission) {
                return true
            }
        }
        return shouldShowInfo
    }

    private fun permissionRequestedKey(permission: String): String {
        // One flag per permission: the shared prefix followed by the permission name.
        return StoreKey.PERMISSION_ALREADY_REQUESTED.getStoredKey() + permission
    }
}
