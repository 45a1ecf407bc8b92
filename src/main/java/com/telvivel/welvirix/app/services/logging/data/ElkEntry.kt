/*
 * Holds one log record as a value that either Gson or kotlinx.serialization can turn into JSON;
 * both annotations map schema to the same "$schema" key.
 */
package com.telvivel.welvirix.app.services.logging.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields from context onward default to null, so callers may leave them out.
 */
@Serializable
data class ElkEntry(
    @SerializedName("\$schema")
    @SerialName("\$schema")
    val schema: String,
    val timestamp: String,
    val level: String,
    val logger: String?,
    val message: String,
    val context: ElkContext? = null,
    val payload: String? = null,
    val appVersion: String? = null,
    val phoneVersion: String? = null,
    val osVersion: String? = null,
    val backend: String? = null,
    val sessionId: String? = null,
)
