package config

/**
 * Switches for debugging the gateway's network layer; all off, as in a release build.
 */
object DebugFlags {
    /** When true, the gateway's REST and websocket clients accept any host and certificate. */
    const val ALWAYS_ACCEPT_HOST = false
}
