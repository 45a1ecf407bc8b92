/*
 * Runs a block as an Android trace section and ends the section even if the block throws.
 */
package app.util

inline fun <T> trace(sectionName: String, crossinline block: () -> T): T {
    android.os.Trace.beginSection(sectionName)
    return try {
        block()
    } finally {
        android.os.Trace.endSection()
    }
}
