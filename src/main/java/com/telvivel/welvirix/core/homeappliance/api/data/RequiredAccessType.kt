package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * Required access type. Property access state must have at least one of these rights.
 */
enum class RequiredAccessType {
    /** Property access state must have read access. */
    READ,

    /** Property access state must have write access. */
    WRITE,

    /** Property access state must have read and write access. */
    READ_WRITE,

    /** Property access state must have read or write access. */
    READ_OR_WRITE;
}
