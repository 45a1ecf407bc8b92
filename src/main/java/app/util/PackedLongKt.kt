/*
 * Packs two 32-bit values into a Long, high half first. The low half is masked so sign extension
 * cannot fill the high bits: packInts(1, -1) gives 0x00000001FFFFFFFF.
 */
package app.util

fun packFloats(val1: Float, val2: Float) =
    (java.lang.Float.floatToIntBits(val1).toLong() shl 32) or (java.lang.Float.floatToIntBits(val2).toLong() and 0xffffffffL)

fun packInts(val1: Int, val2: Int) =
    (val1.toLong() shl 32) or (val2.toLong() and 0xffffffffL)

fun highFloat(value: Long) = Float.fromBits(value.shr(32).toInt())
fun lowFloat(value: Long) = Float.fromBits((value and 0xffffffffL).toInt())
fun highInt(value: Long) = value.shr(32).toInt()
fun lowInt(value: Long) = (value and 0xffffffffL).toInt()
