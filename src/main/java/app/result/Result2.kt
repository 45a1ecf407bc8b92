/*
 * Sealed set of outcome kinds: HTTP status, network IOException, domain error, conversion or
 * unexpected exception, and cancellation; a when over it needs no else branch.
 */
package app.result

import java.io.IOException
import java.util.concurrent.CancellationException
import model.DomainError

sealed class Result2 {
    data class Http(val status: Int) : Result2()
    data class Network(val reason: IOException) : Result2()
    data class HCADomain(val domainError: DomainError) : Result2()
    data class Conversion(val reason: Exception) : Result2()
    data class Unexpected(val reason: Exception) : Result2()
    data class Cancelled(val reason: CancellationException) : Result2()
}
