package com.telvivel.welvirix.userpresencedetection.utils

private const val FNV_PRIME = 1099511628211L
private const val FNV_OFFSET_BASIS = -0x340d631b7bdddcdbL

// 64-bit FNV-1a over the string's chars, rendered as big-endian hex
@ExperimentalUnsignedTypes
fun hash(data: String): String =
    data.fold(FNV_OFFSET_BASIS) { acc, c ->
        (acc xor c.code.toLong()) * FNV_PRIME
    }.longToBytes(8).reversedArray().toHexStringUnsigned("")
