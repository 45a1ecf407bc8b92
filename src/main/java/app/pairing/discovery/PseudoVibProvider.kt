/*
 * Supplies a nullable vib string when invoked as a function.
 */
package app.pairing.discovery

interface PseudoVibProvider {
    operator fun invoke(): String?
}
