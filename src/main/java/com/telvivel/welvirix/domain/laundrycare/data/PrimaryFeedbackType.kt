/*
 * Marks a feedback response as either negative or positive overall.
 */
package com.telvivel.welvirix.domain.laundrycare.data

enum class PrimaryFeedbackType {
    NEGATIVE,
    POSITIVE,
}
