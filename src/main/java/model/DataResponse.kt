package model

import kotlinx.serialization.Serializable

/**
 * Response envelope carrying optional [data] and an optional [error].
 */
@Serializable
data class DataResponse<T>(
    val data: T?,
    val error: DomainError?
)
