/*
 * Represents an app error as one integer code plus a title and a localized message, both looked up
 * from that code through a ResourceHelper. Most static factories encode a domain and a per-domain
 * code as domain * 1000 + code, clamping negative codes to 0. fromInternalCode, and fromSslError
 * through it, use the InternalErrorCode value directly. Both constructors go through initialize,
 * which resolves the text, turns on showing the code in the message, and logs the decoded domain.
 * Setters change single fields later without re-resolving anything else.
 */
package com.telvivel.welvirix.app.services.error;

import com.telvivel.welvirix.app.services.errors.ErrorDomain;

import android.net.http.SslError;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ConnectionError;
import com.telvivel.welvirix.hcpservice.ErrorState;
import com.telvivel.welvirix.hcpservice.ProxyError;

import java.io.Serializable;
import java.util.Locale;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public class Error implements Serializable {
    private static final TaggedLogger logger = LoggerKt2.loggerForClass(Error.class);

    private int errorCode;
    private String title;
    private String message; // localized message
    private boolean showErrorCodeInMessage; // determines if the error code should be shown in the message
    private @Nullable
    Object data;  // Data can be of any type. It is used to pass implementation specific details
    /**
     * Used by initialize, getMessageWithCode and the two res-id setters; transient keeps it out of
     * the serialized form.
     */
    @NonNull private final transient ResourceHelper stringResolver;

    /**
     * Private Constructor. Error instances will be created only by static factory methods below.
     */
    private Error(int errorCode, @NonNull ResourceHelper stringResolver) {
        this.stringResolver = stringResolver;
        initialize(errorCode, null);
    }

    /**
     * Creates an Error for an internal error code
     */
    public static Error fromInternalCode(@NonNull InternalErrorCode code, @NonNull ResourceHelper stringResolver) {
        // No domain encoding is applied here, so the internal value itself becomes the error code.
        return new Error(code.getValue(), stringResolver);
    }

    /**
     * For example, a domain value of 3 with code 404 gives 3404, and code -1 is clamped to give
     * 3000. Codes of 1000 or more spill into the next domain: domain 2 with code 1500 gives 3500,
     * which describeDomain reads as domain 3.
     */
    private static int encodeCode(@NonNull ErrorDomain domain, int errorCode) {
        int safeDomain = domain.getValue();
        int safeErrorCode = Math.max(0, errorCode);
        return safeDomain * 1000 + safeErrorCode;
    }

    public static Error fromHcaDomain(int errorCode, @Nullable Object data, @NonNull ResourceHelper stringResolver) {
        return new Error(encodeCode(ErrorDomain.HCA_DOMAIN, errorCode), data, stringResolver);
    }

    public static Error fromConnectionError(@NonNull ConnectionError error, @NonNull ResourceHelper stringResolver) {
        return new Error(encodeCode(ErrorDomain.HCP_CONNECTION, error.getValue()), stringResolver);
    }

    public static Error fromErrorState(@NonNull ErrorState state, @NonNull ResourceHelper stringResolver) {
        return new Error(encodeCode(ErrorDomain.HCP_ERROR_STATE, state.getValue()), stringResolver);
    }

    public static Error fromProxyError(@NonNull ProxyError error, @NonNull ResourceHelper stringResolver) {
        return new Error(encodeCode(ErrorDomain.HCP_PROXY, error.getValue()), stringResolver);
    }

    public static Error fromHttpCode(int statusCode, @NonNull ResourceHelper stringResolver) {
        return new Error(encodeCode(ErrorDomain.HTTP, statusCode), stringResolver);
    }

    public static Error fromHttpCodeWithData(int statusCode, @Nullable Object data, @NonNull ResourceHelper stringResolver) {
        return new Error(encodeCode(ErrorDomain.HTTP, statusCode), data, stringResolver);
    }

    public static Error fromSslError(@NonNull SslError sslError, @NonNull ResourceHelper stringResolver) {
        InternalErrorCode code;
        // SSL_INVALID and any unlisted primary error both map to SSL_GENERIC_ERROR.
        int primaryError = sslError.getPrimaryError();
        switch (primaryError) {
            case SslError.SSL_NOTYETVALID:
                code = InternalErrorCode.SSL_CERT_NOT_YET_VALID;
                break;
            case SslError.SSL_EXPIRED:
                code = InternalErrorCode.SSL_CERT_EXPIRED;
                break;
            case SslError.SSL_IDMISMATCH:
                code = InternalErrorCode.SSL_HOSTNAME_MISMATCH;
                break;
            case SslError.SSL_UNTRUSTED:
                code = InternalErrorCode.SSL_CERT_UNTRUSTED;
                break;
            case SslError.SSL_DATE_INVALID:
                code = InternalErrorCode.SSL_CERT_DATE_INVALID;
                break;
            case SslError.SSL_INVALID:
                code = InternalErrorCode.SSL_GENERIC_ERROR;
                break;
            default:
                code = InternalErrorCode.SSL_GENERIC_ERROR;
                break;
        }
        return fromInternalCode(code, stringResolver);
    }

    private String describeDomain() {
        // Integer division recovers the domain: 3404 gives 3. An internal code below 1000 gives 0,
        // so it is reported as whichever domain has value 0, or as "NO_VALID_DOMAIN (0)".
        final int code = errorCode / 1000;
        for (ErrorDomain hcpError : ErrorDomain.values()) {
            if (hcpError.getValue() == code) {
                return hcpError.toString();
            }
        }
        return "NO_VALID_DOMAIN" + " (" + code + ")";
    }

    private void initialize(int errorCode, @Nullable Object data) {
        // errorCode is assigned first because the full encoded code is the key for the title and
        // message lookups.
        this.errorCode = errorCode;
        this.title = stringResolver.getErrorTitle(errorCode);
        this.message = stringResolver.getErrorMessage(errorCode);
        this.showErrorCodeInMessage = true;
        this.data = data;
        logger.verbose("Error created - Domain: {} ErrorCode: {} Message: {}", this.describeDomain(), this.errorCode, this.message);
    }

    public ErrorThrowable toThrowable() {
        return new ErrorThrowable(this);
    }

    public Object getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the error message that can be used to display in UI.
     *
     * @return The user friendly error message along with the error code if showErrorCodeInMessage is enabled
     */
    public String getMessageWithCode() {
        // For example, the message "Timeout" with code 3404 gives "Timeout (H3404)" via the
        // resolver's formatString.
        if (showErrorCodeInMessage) {
            return stringResolver.formatString("%s (H%d)", message, errorCode);
        }
        return message;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowErrorCodeInMessage() {
        return showErrorCodeInMessage;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Only the number changes; the title and message resolved for the old code are kept.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The resource is resolved immediately, replacing the message; the code suffix is still added
     * by getMessageWithCode if the flag is on.
     */
    public void setMessageResId(@StringRes int messageResId) {
        this.message = stringResolver.getString(messageResId);
    }

    @NonNull
    @Override
    public String toString() {
        // The code is always included here, whatever showErrorCodeInMessage says, and it is
        // formatted with the default locale.
        return String.format(Locale.getDefault(), "Error (H%d): %s", errorCode, message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowErrorCodeInMessage(boolean showErrorCodeInMessage) {
        this.showErrorCodeInMessage = showErrorCodeInMessage;
    }

    public void setTitleResId(@StringRes int titleResId) {
        this.title = stringResolver.getString(titleResId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Same as the first constructor except that it keeps the given data, which the HCA factory and
     * the HTTP-with-data factory pass in.
     */
    private Error(int errorCode, Object data, @NonNull ResourceHelper stringResolver) {
        this.stringResolver = stringResolver;
        initialize(errorCode, data);
    }
}
