/*
 * Two job states, each with a lowercase text for debug output.
 */
package com.telvivel.welvirix.app.hcpersist.jobs.data

enum class JobState(var debugDescription: String) {
    RUNNING("running"),
    STOPPED("stopped");

}
