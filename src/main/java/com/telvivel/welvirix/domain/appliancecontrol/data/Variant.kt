/*
 * Enumerates control forms: two boolean forms, an enum list, or four sliders.
 */
package com.telvivel.welvirix.domain.appliancecontrol.data

enum class Variant{
    BooleanChip,
    BooleanSwitch,
    EnumList,
    EnumSlider,
    TimeSpanSlider,
    TimeSlider,
    TemperatureSlider
}
