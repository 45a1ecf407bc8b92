/*
 * Receives one record per name lookup, made of the file path, position, enclosing scope name and
 * kind, and the looked-up name. requiresPosition is a separate query on the tracker.
 * NoOpLookupTracker returns false from requiresPosition and ignores every track call.
 */
package lookup.tracker

import kotlin.reflect.jvm.internal.impl.incremental.components.Position
import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind

interface LookupTracker {

    fun requiresPosition(): Boolean

    fun track(
        filePath: String,
        position: Position,
        scopeFqName: String,
        scopeKind: ScopeKind,
        name: String
    )

    object NoOpLookupTracker : LookupTracker {
        override fun requiresPosition(): Boolean {
            return false
        }

        override fun track(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String) {

        }

    }
}
