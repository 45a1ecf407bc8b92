/*
 * Declares a lookup from an appliance type string to a display name.
 */
package calnetec

interface ApplianceTypeNameResolver {

    fun resolveDisplayName(applianceType: String): String
}
