package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

/**
 * The common type of every alert dialog's view model, as [DialogViewModelFactory] creates them from
 * the dialog data. It declares no members: each kind of dialog adds what its view shows
 * ([AlertDialogViewModel2] for the standard alert, the introduction and data protection dialogs
 * their own).
 */
interface AlertDialogViewModel
