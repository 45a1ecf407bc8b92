/*
 * Holds one compile-time string constant, MAP_VIEW_MODEL_KEY, and no state.
 */
package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobotmap

object CleaningRobotMapViewModelKeys {
    const val MAP_VIEW_MODEL_KEY = "CleaningRobotMapVM.mapViewModel"
}
