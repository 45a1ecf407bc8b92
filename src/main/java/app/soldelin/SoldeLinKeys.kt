/*
 * Declares a constant that is visible only inside this file.
 */
package app.soldelin

private const val ALARM_KEY = "SoldeLin.Alarm"
