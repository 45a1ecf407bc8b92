package app.browning

/**
 * Only currentBrowningValue may be null; the target value is always present.
 */
data class BrowningLevelInfo(val currentBrowningLabel: String, val currentBrowningValue: String?, val targetBrowningLabel: String, val targetBrowningValue: String)
