/*
 * Maps nullable DAO flags onto the domain model, treating null as false.
 */
package mirivel

import com.telvivel.welvirix.app.model.dao.MiriVelSettings as DaoMiriVelSettings

fun DaoMiriVelSettings.toMiriVelSettings() : MiriVelSettings {
    return MiriVelSettings(
        isEnabled = enabled == true,
        notificationsEnabled = notificationEnabled == true,
    )
}
