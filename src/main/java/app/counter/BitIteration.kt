package app.counter

/**
 * Calls [body] for each set bit of this value, lowest first, together with its position among the set bits.
 */
fun Int.forEachSetBit(body: (bit: Int, index: Int) -> Unit) {
    var v = this
    var index = 0
    while (v != 0) {
        val bit = Integer.lowestOneBit(v)
        body(bit, index)
        ++index
        // Clears just that bit, so the loop runs once per set bit; 0b1010 yields (2, 0) then (8,
        // 1).
        v = v xor bit
    }
}
