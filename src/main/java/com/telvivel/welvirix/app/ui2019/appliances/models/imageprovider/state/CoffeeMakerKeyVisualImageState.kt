/*
 * Enumerates the coffee-maker-specific key visual image states, each carrying the string value
 * that KeyVisualImageState exposes, including one finished state per drink family.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state

import app.value.KeyVisualImageState

enum class CoffeeMakerKeyVisualImageState(override val value: String) : KeyVisualImageState{
    ON("On"), COFFEE_BREWING("CoffeeBrewing"), MILK("Milk"), WATER("Water"),
    FINISHED_WATER("Finished.Water"), FINISHED_MILK("Finished.Milk"), FINISHED_FOAM("Finished.Foam"),
    FINISHED_ESPRESSO("Finished.Espresso"), FINISHED_CREMA("Finished.Crema"), FINISHED_BLACK("Finished.Black")
}
