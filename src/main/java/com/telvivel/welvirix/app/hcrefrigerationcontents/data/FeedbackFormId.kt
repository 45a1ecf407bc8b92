/*
 * Holds the string identifier of the detection-quality feedback form.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.data

enum class FeedbackFormId(val smartGroceries: String) {
    DETECTION_QUALITY("Feedback.SmartGroceries.DetectionQuality")
}
