/*
 * Orders NetworkDetails ascending by interfaceId using compareValues, which places null ids first.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.hcpservice.NetworkDetails

class InterfaceIdComparator : Comparator<NetworkDetails> {
  override fun compare(a: NetworkDetails, b: NetworkDetails) =
    compareValues(a.interfaceId, b.interfaceId)
}
