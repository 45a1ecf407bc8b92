/*
 * Lists the three feedback states, with no attached values or behaviour.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.data

enum class FeedbackState {
    CORRECT,
    INCORRECT,
    NEUTRAL
}
