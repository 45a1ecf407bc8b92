/*
 * Maps an appliance record to an identifier-only value built from its propertyName.
 */
package brivivia

import com.telvivel.welvirix.app.model.dao.BriviViaAppliance

fun BriviViaAppliance.toDBriviViaAppliance(): DBriviViaAppliance {
    return DBriviViaAppliance(propertyName)
}
