/*
 * Tests error codes against sets of cloud error codes, builds an error event, and groups the codes
 * that call for acceptance.
 */
package com.telvivel.welvirix.app.utils;

import android.content.Context;

import com.telvivel.welvirix.app.event_bus.Event2;
import com.telvivel.welvirix.app.event_bus.HandleErrorEvent;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public final class ErrorCodeUtils {

    private static final TaggedLogger logger = LoggerKt2.loggerForClass(ErrorCodeUtils.class);

    private ErrorCodeUtils() {
    }

    public static boolean containsErrorCode(int errorCode, CloudErrorCode... errorCodes) {
        // A linear scan comparing the raw code with each enum's getCode(); an empty list gives
        // false.
        for (CloudErrorCode domainErrorCode : errorCodes) {
            if (errorCode == domainErrorCode.getCode()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasErrorCode(Error error, int ... errorCodes) {
        // A null error matches nothing, so the result is false whatever codes are passed.
        if (error != null) {
            for (int errorCode : errorCodes) {
                if (error.getErrorCode() == errorCode) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasDomainErrorCode(Error error, CloudErrorCode ... errorCodes) {
        if (error != null) {
            return containsErrorCode(error.getErrorCode(), errorCodes);
        }
        return false;
    }

    public static Event2 createErrorEvent(Context context, Error error) {
        // The context is only checked for null, which yields a null event; otherwise the error is
        // dereferenced for logging, so it must not be null.
        if (context != null) {
            logger.debug("get event - errorCode: {}", error.getErrorCode());
            return new HandleErrorEvent(error);
        } else {
            return null;
        }
    }

    public static boolean isAcceptanceRequiredCode(int errorCode) {
        // Same four codes as isAcceptanceRequired; the two lists must be changed together.
        return containsErrorCode(errorCode,
                CloudErrorCode.TOC_AND_DPT_NEED_ACCEPTANCE,
                CloudErrorCode.TOC_NEED_ACCEPTANCE,
                CloudErrorCode.DPT_NEED_ACCEPTANCE,
                CloudErrorCode.TOKEN_VALID_ONLY_FOR_CHANGE_PASSWORD);
    }

    public static boolean isAcceptanceRequired(Error error) {
        // A null error gives false through hasDomainErrorCode.
        return hasDomainErrorCode(error,
                CloudErrorCode.TOC_AND_DPT_NEED_ACCEPTANCE,
                CloudErrorCode.TOC_NEED_ACCEPTANCE,
                CloudErrorCode.DPT_NEED_ACCEPTANCE,
                CloudErrorCode.TOKEN_VALID_ONLY_FOR_CHANGE_PASSWORD);
    }
}
