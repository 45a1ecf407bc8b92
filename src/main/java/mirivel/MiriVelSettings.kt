package mirivel

/**
 * Domain model mapped from the DAO settings by toMiriVelSettings.
 */
data class MiriVelSettings(val isEnabled: Boolean, val notificationsEnabled: Boolean) {
    override fun toString(): String {
        return "DMiriVelSettings(isEnabled=$isEnabled, notificationsEnabled=$notificationsEnabled)"
    }
}
