/*
 * Supplies the oven cavity's state key strings through the same four properties, each defaulting
 * to a dotted key under CavityState.
 */
package app.cooking.zone

data class OvenZoneStateKeys(
    override val notSelectable: String = "Cooking.Oven.EnumType.CavityState.NotSelectable",
    override val off: String = "Cooking.Oven.EnumType.CavityState.Off",
    override val active: String = "Cooking.Oven.EnumType.CavityState.Active",
    override val residualHeat: String = "Cooking.Oven.EnumType.CavityState.ResidualHeat",
) : ZoneStateKeys
