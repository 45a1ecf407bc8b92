/*
 * Supplies the hob's zone-state key strings, each of the four properties defaulting to a fixed
 * dotted key under ZoneState.
 */
package app.cooking.zone

data class HobZoneStateKeys(
    override val notSelectable: String = "Cooking.Hob.EnumType.ZoneState.NotSelectable",
    override val off: String = "Cooking.Hob.EnumType.ZoneState.Off",
    override val active: String = "Cooking.Hob.EnumType.ZoneState.Active",
    override val residualHeat: String = "Cooking.Hob.EnumType.ZoneState.ResiduelHeat",
) : ZoneStateKeys
