/*
 * Satisfaction emojis, each carrying the Unicode text to display.
 */
package com.telvivel.welvirix.domain.laundrycare.views

enum class Emoji(val unicode: String) {
    VERY_DISSATISFIED("\u2639\ufe0f"),
    VERY_SATISFIED("\uD83D\uDE03")
}
