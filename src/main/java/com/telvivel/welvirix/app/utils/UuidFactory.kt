/*
 * Wraps java.util.UUID factory calls in open members that subclasses can override.
 */
package com.telvivel.welvirix.app.utils

import java.util.UUID

@Injectable
open class UuidFactory {
    /**
     * UUID.fromString throws IllegalArgumentException for malformed text.
     */
    open fun fromString(name: String): UUID = UUID.fromString(name)
    open fun fromNameBytes(name: ByteArray): UUID = UUID.nameUUIDFromBytes(name)
    open fun randomUuid(): UUID = UUID.randomUUID()
}
