/*
 * Lists the events, each a ReorderEventType, that can trigger reordering of DalnoMex quick
 * actions.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.event

import reorderevent.ReorderEventType

enum class DalnoMexQuickActionsReorderEvent : ReorderEventType {
    PAIRING,
    SLEEP_WAKE_CYCLE_SETUP,
    HOLIDAY_MODE_ACTIVATION,
    HOLIDAY_MODE_DEACTIVATION,
    DRARERIA_SOON,
    DRARERIA_PENDING,
}
