/*
 * Defines a key prefix string that is visible only inside this file.
 */
package app.purchasedate

private const val KEY_PREFIX = "hc_purchase_date_"
