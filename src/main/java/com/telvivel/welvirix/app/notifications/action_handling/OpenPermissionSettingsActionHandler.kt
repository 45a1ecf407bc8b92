/*
 * Opens this app's system "app details" settings screen by posting a StartActivityEvent with the
 * matching intent. The request is accepted only when its target names a permission whose feature
 * toggle is enabled.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.logging2.loggerOf
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.event_bus.StartActivityEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import org.greenrobot.eventbus.EventBus

/**
 * This ActionHandler opens the Android setting view of the default App permissions directly.
 * The target is only checked against the enabled permissions and not used for the navigation.
 * It just redirects to the default App settings view, where all permission are listed.
 */
class OpenPermissionSettingsActionHandler(
    private val context: Context,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker
) : ActionHandler {

    companion object {
        private const val PERMISSION_CAMERA = "camera"
        private const val PERMISSION_LOCATION = "location"
        /**
         * Keys and values are matched exactly and case-sensitively, unlike handlers that use
         * MapUtils.getIgnoreCase.
         */
        private const val PARAMETER_PERMISSION = "target"
    }

    /**
     * The set is rebuilt from the toggles on every call, so toggle changes take effect without
     * recreating the handler. With both toggles off it is empty and every request is rejected.
     */
    private fun getEnabledPermissions(): Set<String> {
        val permissions = emptySet<String>().toMutableSet()
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.PERMISSION_HANDLING_CAMERA)) {
            permissions.add(PERMISSION_CAMERA)
        }
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.PERMISSION_HANDLING_LOCATION)) {
            permissions.add(PERMISSION_LOCATION)
        }
        return permissions.toSet()
    }

    override fun handle(data: Map<String, String>): Boolean {
        return when {
            !canHandle(data) -> false
            else -> {
                // The package URI points at this app's own package name, so the screen opened is
                // always this app's details page, regardless of the target value.
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.packageName, null)
                )
                eventBus.post(StartActivityEvent(intent))
                true
            }
        }
    }

    override fun getIdentifier(): String {
        return "openPermissionSettings"
    }

    override fun getActionType(): ActionType {
        // we open Android OS settings
        return ActionType.EXTERNAL_LINK
    }

    override fun canHandle(data: Map<String, String>): Boolean {
        // Here getValue cannot throw, because && only evaluates it after containsKey succeeds.
        // Example: {"target":"camera"} with the camera toggle on passes, while {"Target":"camera"}
        // or {"target":"Camera"} fails and is logged as a warning.
        val result = data.containsKey(PARAMETER_PERMISSION)
                && getEnabledPermissions().contains(data.getValue(PARAMETER_PERMISSION))
        if (!result) {
            loggerOf(this).warn("Can't handle data $data in 'OpenPermissionSettingsActionHandler'.")
        }
        return result
    }
}
