/*
 * Two string codes for detection errors; the private constructor prevents instantiation.
 */
package com.telvivel.welvirix.app.model.constants;

public final class DetectionError {
    private DetectionError() {}

    public static final String WRONG_DETECTION = "WrongDetection";
    public static final String MISSING_DETECTION = "MissingDetection";
}
