/*
 * Yes-or-no location check that callers invoke directly as a function.
 */
package app.pairing.discovery

interface LocationPermissionCheck {
    operator fun invoke(): Boolean
}
