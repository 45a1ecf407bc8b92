/*
 * Hashes a nullable string's UTF-8 bytes with the supplied digest, SHA-256 by default, and returns
 * lowercase hex. Null input or a null digest gives null.
 */
package com.telvivel.welvirix.shared.utilities

internal fun String?.digestHex(
    messageDigest: MessageDigestProvider = Sha256Digest,
): String? {
    return if (this != null) {
        messageDigest.getMessageDigest()?.let { digest ->
            val result = digest.digest(this.encodeToByteArray())

            // Masking with 0xFF turns byte -1 into 255, giving "ff" rather than a sign-extended
            // hex string.
            result.fold(StringBuilder(32)) { builder, byte ->
                val hex = Integer.toHexString(byte.toInt().and(0xFF))

                // pad single-digit values so every byte takes two hex characters
                if (hex.length == 1) {
                    builder.append("0")
                }

                builder.append(hex)
            }.toString().also {
                // Reset leaves the digest cleared for the next caller.
                digest.reset()
            }
        }
    } else {
        null
    }
}
