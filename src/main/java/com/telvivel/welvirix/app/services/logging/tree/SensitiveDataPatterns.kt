/*
 * Holds a regex that matches the string value of a JSON "password" or "passphrase" key, stopping
 * at a closing quote.
 */
package com.telvivel.welvirix.app.services.logging.tree

internal object SensitiveDataPatterns {
    private const val passwordPattern =
        "(?<=\"password\":\\s?\")(.*?)(?=\"([,\\n}]))|(?<=\"passphrase\":\\s?\")(.*?)(?=\"([,\\n}]))"
}
