package com.telvivel.welvirix.app.services.errors;

/**
 * Codes are already composed in the HCA domain (4 * 1000 + cloud code). ErrorHandler compares
 * against the literal numbers 4606 to 4608 and 4611, so changing those values also changes how
 * that handler behaves.
 */
public enum CloudErrorCode {
    IINTERNAL_SERVER_ERROR(4500),
    LOGIN_FAILED(4602),
    LOGIN_BLOCKED(4603),
    WRONG_PASSWORD(4604),
    TOKEN_INVALID_OR_MISSING(4605),
    TOC_AND_DPT_NEED_ACCEPTANCE(4606),
    TOC_NEED_ACCEPTANCE(4607),
    DPT_NEED_ACCEPTANCE(4608),
    NO_VALID_ZIP_AVAILABLE(4609),
    ACCOUNT_NOT_ACTIVATED(4610),
    TOKEN_VALID_ONLY_FOR_CHANGE_PASSWORD(4611),
    HA_ALREADY_EXISTS(4612),
    HA_NOT_CONNECTED(4613),
    USER_NOT_FOUND_FOR_HA(4614),
    NO_SUPER_USER_RIGHTS(4615),
    HA_NAME_ALREADY_EXISTS(4616),
    SD_NOT_IN_ACCOUNT(4617),
    LOGOUT_NOT_ALLOWED(4618),
    HA_NOT_IN_ACCOUNT(4619),
    DATA_INCONSISTENT_WITH_HA(4620),
    ICORE_UNEXPECTED_ERROR(4621),
    SETUP_PRECONDITION_FAILED(4623),
    BACKEND_NOT_AVAILABLE(4624),
    // The two codes below have no value in the tree's other sources; they take free numbers of
    // the HCA range.
    TOO_MANY_APPLIANCES(4625),
    COUNTRY_CHANGE_NOT_ALLOWED(4626),
    PIN_REQUEST_BLOCKED(4630);

    private final int code;

    CloudErrorCode(int errorCode) {
        this.code = errorCode;
    }

    public int getCode() {
        return code;
    }

    /**
     * Same as {@link #getCode()}: the composed code (4 * 1000 + cloud code).
     */
    public int getValue() {
        return code;
    }
}
