/*
 * Lists the four outcomes a shortcut operation can report.
 */
package com.telvivel.welvirix.app.hcappshortcuts.data

enum class ShortcutResult {
    NOT_SUPPORTED,

    CREATED,

    UPDATED,

    FAILED
}
