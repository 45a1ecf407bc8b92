/*
 * Describes where a lookup happens, by position and file path.
 */
package lookup.tracker

import kotlin.reflect.jvm.internal.impl.incremental.components.Position

interface LookupLocation {
    val position: Position
    val filePath: String
}
