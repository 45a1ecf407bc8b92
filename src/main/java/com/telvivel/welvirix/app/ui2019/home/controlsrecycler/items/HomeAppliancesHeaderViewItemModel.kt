/*
 * Carries the header's add-button visibility and enabled flags plus its click and long-click
 * callbacks; equality compares the callbacks by reference.
 */
package com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items

data class HomeAppliancesHeaderViewItemModel(val isAddButtonVisible: Boolean,
                                             val isAddButtonEnabled: Boolean,
                                             val onAddButtonClick: () -> Unit,
                                             val onAddButtonLongClick: () -> Unit)
