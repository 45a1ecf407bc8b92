/*
 * Represents an app error as one composed integer (domain id times 1000 plus the source's own
 * code), with a title and description looked up from a ResourceHelper and optional details. Each
 * static factory turns one kind of failure into a code and then goes through init: HTTP statuses,
 * HCA codes, HCP states, connection or proxy errors, SSL errors, ErrorCode values or app Error
 * objects. init resolves the strings and logs the error. getMessage and toString format through
 * the same ResourceHelper, and getDomainName splits the code back into its domain.
 */
package com.telvivel.welvirix.app.services.errors;

import android.net.http.SslError;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ConnectionError;
import com.telvivel.welvirix.hcpservice.ErrorState;
import com.telvivel.welvirix.hcpservice.ProxyError;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceError implements Serializable {

    private static final Logger logger = LoggerFactory.getLogger(ServiceError.class);

    /**
     * domain code ranges:
     * domain1: 1XXX
     * http: 3XXX
     * hcaerrors: 4XXX
     * hcpErrorStates: 5XXX
     * hcpConnectionErrors: 6XXX
     * hcpProxyErrors 7XXX
     */
    private int code;
    private String title;
    private String description;
    /**
     * Set to true by init for every new error; when true, getMessage appends the code in
     * parentheses after the description.
     */
    private boolean formatWithCode;
    private Object details;
    private final transient ResourceHelper resources;

    private ServiceError(int code, ResourceHelper resourceHelper) {
        this(code, null, resourceHelper);
    }

    private ServiceError(int code, Object details, ResourceHelper resourceHelper) {
        this.resources = resourceHelper;
        init(code, details);
    }

    /**
     * Title and description are resolved once here from the code, so a later setCode does not
     * refresh them.
     */
    private void init(int code, Object details) {
        this.code = code;
        this.title = this.resources.getErrorTitle(code);
        this.description = this.resources.getErrorMessage(code);
        this.formatWithCode = true;
        this.details = details;
        logger.error("Error created - Domain: {} ErrorCode: {} Message: {}", getDomainName(), this.code, description);
    }

    /**
     * The ErrorCode's value is used as-is; composeCode is not applied.
     */
    public static ServiceError fromErrorCode(ErrorCode errorCode, ResourceHelper resourceHelper) {
        return new ServiceError(errorCode.getCode(), resourceHelper);
    }

    /** Error and ServiceError compose their codes the same way (domain * 1000 + code). */
    public static ServiceError fromError(com.telvivel.welvirix.app.services.error.Error error, @NonNull ResourceHelper resourceHelper) {
        return new ServiceError(error.getErrorCode(), error.getData(), resourceHelper);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public Object getDetails() {
        return this.details;
    }

    public void setDetails(Object details) {
        this.details = details;
    }

    public boolean isFormatWithCode() {
        return formatWithCode;
    }

    public void setFormatWithCode(boolean formatWithCode) {
        this.formatWithCode = formatWithCode;
    }

    public static ServiceError fromSslError(SslError sslError, ResourceHelper resourceHelper) {
        ErrorCode errorCode;
        // Maps the primary SSL error to an ErrorCode; any other value falls back to
        // SSL_GENERIC_ERROR.
        switch (sslError.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                errorCode = ErrorCode.SSL_CERT_NOT_YET_VALID;
                break;
            case SslError.SSL_EXPIRED:
                errorCode = ErrorCode.SSL_CERT_EXPIRED;
                break;
            case SslError.SSL_IDMISMATCH:
                errorCode = ErrorCode.SSL_HOSTNAME_MISMATCH;
                break;
            case SslError.SSL_UNTRUSTED:
                errorCode = ErrorCode.SSL_CERT_UNTRUSTED;
                break;
            case SslError.SSL_DATE_INVALID:
                errorCode = ErrorCode.SSL_CERT_DATE_INVALID;
                break;
            default:
                errorCode = ErrorCode.SSL_GENERIC_ERROR;
                break;
        }
        return ServiceError.fromErrorCode(errorCode, resourceHelper);
    }

    public static ServiceError fromHttp(int errorCode, @NonNull ResourceHelper resourceHelper) {
        // For example, fromHttp(404) gives 3 * 1000 + 404 = 3404.
        return new ServiceError(composeCode(ErrorDomain.HTTP, errorCode), resourceHelper);
    }

    public static ServiceError fromHcaDomain(int errorCode, Object details, @NonNull ResourceHelper resourceHelper) {
        // HCA codes land in 4XXX, e.g. 607 becomes 4607. Unlike the HTTP and HCP factories, this
        // one keeps details.
        return new ServiceError(composeCode(ErrorDomain.HCA_DOMAIN, errorCode), details, resourceHelper);
    }

    public static ServiceError fromErrorState(ErrorState state, @NonNull ResourceHelper resourceHelper) {
        // The HCP factories pass no details, so getDetails returns null for their errors.
        return new ServiceError(composeCode(ErrorDomain.HCP_ERROR_STATE, state.getValue()), resourceHelper);
    }

    public static ServiceError fromConnectionError(ConnectionError error, @NonNull ResourceHelper resourceHelper) {
        return new ServiceError(composeCode(ErrorDomain.HCP_CONNECTION, error.getValue()), resourceHelper);
    }

    public static ServiceError fromProxyError(ProxyError error, @NonNull ResourceHelper resourceHelper) {
        return new ServiceError(composeCode(ErrorDomain.HCP_PROXY, error.getValue()), resourceHelper);
    }

    public String getMessage() {
        if (this.formatWithCode) {
            // The pattern receives the description first and the code second, matching the %s and
            // %d order.
            return this.resources.formatString("%s (%d)", this.description, this.code);
        }
        return this.description;
    }

    public void setTitle(@StringRes int resId) {
        this.title = this.resources.getString(resId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(@StringRes int resId) {
        this.description = this.resources.getString(resId);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return this.resources.formatString("Error (%d): %s", this.code, this.description);
    }

    private static int composeCode(ErrorDomain errorDomain, int errorCode) {
        // Negative codes are clamped to 0, so composeCode(HTTP, -5) is 3000. There is no upper
        // bound, so a code of 1000 or more spills into the next domain: HTTP with 1200 gives 4200,
        // which getDomainName reports as HCA_DOMAIN.
        return errorDomain.getDomainId() * 1000 + Math.max(0, errorCode);
    }

    private String getDomainName() {
        // Integer division keeps the leading digit, e.g. 6012 / 1000 = 6 matches HCP_CONNECTION.
        // Codes below 1000 give 0 and 2XXX gives 2; no ErrorDomain has either id, so the fallback
        // text is returned.
        final int domainId = this.code / 1000;
        final ErrorDomain[] values = ErrorDomain.values();

        for (ErrorDomain curDomain : values) {
            if (curDomain.getDomainId() == domainId) {
                return curDomain.toString();
            }
        }

        return "NO_VALID_DOMAIN (" + domainId + ")";
    }
}
