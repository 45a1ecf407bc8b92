/*
 * Holds the add-button row's enabled flag and the callbacks run on click and long click.
 */
package com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items

data class HomeAddApplianceButtonViewItemModel(val isAddButtonEnabled: Boolean,
                                               val onAddButtonClick: () -> Unit,
                                               val onAddButtonLongClick: () -> Unit)
