/*
 * Holds one private constant of 20000 milliseconds, reachable only inside this class.
 */
package com.telvivel.welvirix.app.ui2019.pairing

class PairingTimeouts3 {

  companion object {
    private const val timeoutMillis = 20000L
  }
}
