package app.permissions

/**
 * Whether the app holds the fine location permission.
 */
interface IsLocationPermissionGrantedUseCase {
    fun hasLocationPermission(): Boolean

    /**
     * The same as [hasLocationPermission].
     */
    operator fun invoke(): Boolean = hasLocationPermission()
}
