/*
 * Holds the open-appliance URI, private to this file only.
 */
package notification

private const val OPEN_APPLIANCE_URI = "exampleapp://openAppliance"
