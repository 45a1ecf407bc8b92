package gateway

/**
 * Told when the BTM gateway service binding comes up and when it is lost.
 */
interface BtmServiceListener {
    fun onBound()
    fun onUnbound()
}
