/*
 * Holds one activity hint: an optional identifier, an optional icon, a message, a timeout message
 * and a button label stored as app values to be resolved against a Context later, plus an optional
 * command and back-press settings. Every field defaults to null or false.
 */
package com.telvivel.welvirix.app.ui2019.widgets.hintview

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import app.presence.PresenceStateSource
import java.util.UUID

data class ActivityHintData(val identifier: UUID? = null,
                            val imageDrawableAppValue: DrawableAppValue? = null,
                            val message: StringAppValue? = null,
                            val timeoutMessage: StringAppValue? = null,
                            val buttonMessage: StringAppValue? = null,
                            val command: PresenceStateSource? = null,
                            val discardOnBackPress: Boolean = false,
                            val onDiscarded: (() -> Unit)? = null)
