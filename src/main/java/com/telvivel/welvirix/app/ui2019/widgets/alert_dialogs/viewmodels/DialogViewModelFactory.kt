/*
 * Builds a dialog view model from dialog data, or returns null.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

interface DialogViewModelFactory {
    fun create(dialogData: AlertDialogTypeProvider): AlertDialogViewModel?
}
