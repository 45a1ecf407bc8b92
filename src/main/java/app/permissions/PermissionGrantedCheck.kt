/*
 * Declares a grant check for a single named permission string.
 */
package app.permissions

interface PermissionGrantedCheck {
    fun isGranted(permission: String): Boolean
}
