/*
 * Declares a non-suspending disconnect call that returns nothing to callers.
 */
package app.welteno.usecase

interface ProbeDisconnector {
    fun disconnect()
}
