/*
 * Lists nine alert dialog kinds as plain enum constants without data or behaviour.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs

enum class AlertDialogType {
    LOGIN_REGISTRATION, ERROR, CUSTOM, DEREGISTER_HOME_APPLIANCE, EDIT_TEXT, HA_PAIRING, BURN_PROTECTION, INTRODUCTION, DATA_PROTECTION
}
