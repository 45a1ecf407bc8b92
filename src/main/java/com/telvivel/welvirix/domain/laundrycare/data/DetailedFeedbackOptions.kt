/*
 * Values for the finer choices about how dry the laundry came out.
 */
package com.telvivel.welvirix.domain.laundrycare.data

enum class DetailedFeedbackOptions {
    TOO_WET,
    STILL_DAMP,
    TOO_DRY,
}
