package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.slider

/**
 * An enum defining the phases of the plants shown in the slider views
 */
enum class PlantPhase {
    /**
     * The exhaustive when in setPhaseEnabled needs a branch for every value.
     */
    GERMINATION,
    GROWING,
    ADULT
}
