package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden

/**
 * Holds the currently selected [com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem].
 */
private const val selectedPlantPod = "MyGardenVMImpl.selectedPlantPod"

/**
 * Holds whether the selected pod is not empty.
 */
private const val isSelectedNotEmptyPlantPod = "MyGardenVMImpl.isSelectedNotEmptyPlantPod"
