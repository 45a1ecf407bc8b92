/*
 * Bundles a coroutine Job with an id and display name.
 */
package app.jobs

import kotlinx.coroutines.Job

data class JobItem(val id: String, val job: Job, val name: String) {
    /**
     * Formats as name:id, e.g. name "sync" and id "42" give "sync:42".
     */
    override fun toString(): String {
        return "$name:$id"
    }
}
