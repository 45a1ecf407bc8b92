/*
 * Suspending lookup of the current account snapshot, which may return null instead of an
 * AccountInfo.
 */
package app.account

interface AccountInfoProvider {
    suspend fun fetchAccountInfo(): AccountInfo?
}
