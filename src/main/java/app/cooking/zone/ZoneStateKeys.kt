/*
 * Declares the four state key strings that each appliance's key set must supply.
 */
package app.cooking.zone

interface ZoneStateKeys {
	val active: String
	val residualHeat: String
	val off: String
	val notSelectable: String
}
