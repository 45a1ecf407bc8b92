/*
 * Holds the private text prefix for energy price keys.
 */
package settings

private const val KEY_PREFIX = "energy_prices_"
