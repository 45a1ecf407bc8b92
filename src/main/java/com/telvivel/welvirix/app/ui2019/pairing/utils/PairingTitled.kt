/*
 * Marks a pairing screen that exposes its title as a String ValueProperty.
 */
package com.telvivel.welvirix.app.ui2019.pairing.utils

import app.properties.ValueProperty

interface PairingTitled {
    val titleStream: ValueProperty<String>
}
