package model

import kotlinx.serialization.Serializable

/**
 * Error payload included in API responses.
 *
 * Contains a numeric [errorCode], a [description], and an optional [data] field that may be `null`.
 */
@Serializable
data class DomainError(
    val errorCode: Int,
    val description: String,
    val data: String?
)
