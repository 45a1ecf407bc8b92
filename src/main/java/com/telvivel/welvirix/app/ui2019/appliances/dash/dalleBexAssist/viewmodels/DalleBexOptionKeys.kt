/*
 * Meat-probe temperature option keys, in the order findDalleBexFmfKey tries them.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.viewmodels

val optionKeys = listOf(
    "Cooking.Oven.Option.DalleBexTemperature",
    "Cooking.Oven.Option.DalleBexTemperatureFahrenheit",
    "Cooking.Oven.Option.DalleBexTemperatureV2"
)
