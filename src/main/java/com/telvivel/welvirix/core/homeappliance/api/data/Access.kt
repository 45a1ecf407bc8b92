package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * Represent the access rights of [Property]s.
 */
enum class Access {

    /**
     * access rights undefined.
     */
    UNDEFINED,

    /**
     * no access.
     */
    NONE,

    /**
     * read-only access.
     */
    READ,

    /**
     * write-only access.
     */
    WRITE,

    /**
     * read/write access.
     */
    READWRITE;


    /**
     * UNDEFINED and NONE are neither readable nor writable; READWRITE counts as both.
     */
    fun isReadable(): Boolean {
        return READ == this || READWRITE == this
    }

    fun isWritable(): Boolean {
        return WRITE == this || READWRITE == this
    }
}
