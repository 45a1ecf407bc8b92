/*
 * Holds only an appliance identifier as a plain value type.
 */
package brivivia

data class DBriviViaAppliance(val homeApplianceId: String)
