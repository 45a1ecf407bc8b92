/*
 * Three object recognition states, each holding the lowercase key that getKey returns.
 */
package com.telvivel.welvirix.app.model.object_recognition

enum class MiriVelState(private val key: String) {
    PROCESSED("processed"),
    UNPROCESSABLE("unprocessable"),
    PROCESSABLE("processable");

    fun getKey(): String {
        return this.key
    }
}
