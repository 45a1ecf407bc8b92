package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

/**
 * Holds the same three keys as dalleBexTemperatureOptionKeys; keep both lists in step.
 */
val dalleBexTemperatureOptions: List<String> = listOf(
    "Cooking.Oven.Option.DalleBexTemperature",
    "Cooking.Oven.Option.DalleBexTemperatureFahrenheit",
    "Cooking.Oven.Option.DalleBexTemperatureV2",
)
