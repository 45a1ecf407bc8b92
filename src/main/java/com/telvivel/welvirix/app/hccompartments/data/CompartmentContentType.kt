/*
 * Enumerates the five kinds of content a compartment entry can carry.
 */
package com.telvivel.welvirix.app.hccompartments.data

enum class CompartmentContentType {
    TITLE,
    DESCRIPTION,
    PRESET,
    MODE,
    TIME_SPAN,
}
