/*
 * Pairs a title and description with the observable state source used as its click action.
 */
package com.telvivel.welvirix.app.ui2019.appliances.documents

import app.presence.ObservableStateSource

data class ApplianceDocumentModel(val title: String, val description: String, val clickAction: ObservableStateSource)
