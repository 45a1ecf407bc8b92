/*
 * Reports whether the app holds a permission by comparing ContextCompat's self-check with
 * PERMISSION_GRANTED. Any other result gives false.
 */
package app.permissions

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

class ContextPermissionGrantedCheck(
    private val context: Context
) : PermissionGrantedCheck {
    override fun isGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            context, permission
        ) == PackageManager.PERMISSION_GRANTED
    }
}
