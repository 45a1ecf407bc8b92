/*
 * Maps the two detection-quality feedback answers to their string keys.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.data

enum class FeedbackAnswerId(val detectionQualityAnswer: String) {
    POSITIVE("Answer.SmartGroceries.DetectionQuality.Positive"),
    NEGATIVE("Answer.SmartGroceries.DetectionQuality.Negative")
}
