/*
 * Marker interface that gives this modal view model the ModalView contract and adds no members.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels

import com.telvivel.welvirix.app.modal_views.ModalView

interface SettingsSmartHygieneSystemModalViewModel : ModalView
