/*
 * Enumerates two modes, SYNCHRONOUS and ASYNCHRONOUS, with no behaviour attached to either.
 */
package com.telvivel.welvirix.shared.navigation.data.appliancecontrol

enum class ChangeValueMode {
    SYNCHRONOUS,
    ASYNCHRONOUS
}
