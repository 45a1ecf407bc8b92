/*
 * Supplies a mutable map of pairing parameters with nullable values.
 */
package app.pairing.discovery

interface PairingParametersProvider {
    operator fun invoke(): MutableMap<String, Any?>

}
