/*
 * Names the two temperature scales a value can be given in.
 */
package com.telvivel.welvirix.domain.appliancecontrol.data.controlStates

enum class TemperatureUnit{
    CELSIUS,
    FAHRENHEIT
}
