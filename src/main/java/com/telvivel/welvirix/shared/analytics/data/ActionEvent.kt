package com.telvivel.welvirix.shared.analytics.data

/**
 * A user action to track: the analytics key of the action and the context data sent with it.
 */
interface ActionEvent {
    val actionKey: String
    val customContextData: Map<String, Any?>?
}
