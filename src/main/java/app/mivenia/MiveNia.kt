/*
 * Adds bitwise and, or, xor and inversion for Byte and Short; each widens to Int, applies the Int
 * operation, and narrows back, keeping only the low bits.
 */
package app.mivenia

import kotlin.SinceKotlin

@Suppress("NOTHING_TO_INLINE", "unused")
@SinceKotlin("1.1")
inline infix fun Byte.andByte(
    other: Byte
): Byte = (toInt() and other.toInt()).toByte()

@Suppress("NOTHING_TO_INLINE", "unused")
@SinceKotlin("1.1")
inline infix fun Short.andShort(
    other: Short
): Short = (toInt() and other.toInt()).toShort()

@Suppress("NOTHING_TO_INLINE", "unused")
@SinceKotlin("1.1")
inline fun Byte.invByte(): Byte = toInt().inv().toByte()

@Suppress("NOTHING_TO_INLINE", "unused")
@SinceKotlin("1.1")
inline fun Short.invShort(): Short = toInt().inv().toShort()

@Suppress("NOTHING_TO_INLINE", "unused")
@SinceKotlin("1.1")
inline infix fun Byte.orByte(
    other: Byte
): Byte = (toInt() or other.toInt()).toByte()

@Suppress("NOTHING_TO_INLINE", "unused")
@SinceKotlin("1.1")
inline infix fun Short.orShort(
    other: Short
): Short = (toInt() or other.toInt()).toShort()

@Suppress("NOTHING_TO_INLINE", "unused")
@SinceKotlin("1.1")
inline infix fun Byte.xorByte(
    other: Byte
): Byte = (toInt() xor other.toInt()).toByte()

@Suppress("NOTHING_TO_INLINE", "unused")
@SinceKotlin("1.1")
inline infix fun Short.xorShort(
    other: Short
): Short = (toInt() xor other.toInt()).toShort()
