package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

/**
 * Mirrors dalleBexTemperatureOptions entry for entry, in the same order.
 */
val dalleBexTemperatureOptionKeys: List<String> = listOf(
    "Cooking.Oven.Option.DalleBexTemperature",
    "Cooking.Oven.Option.DalleBexTemperatureFahrenheit",
    "Cooking.Oven.Option.DalleBexTemperatureV2",
)
