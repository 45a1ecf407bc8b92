/*
 * Holds a channel name constant visible only inside this file.
 */
package app.measurement

private const val measurementChannel = "hc_app_measurement"
