package com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.usecases

internal object BtmCertificateRefreshConstants {
  /**
   * 10 * 24 * 60 * 60 * 1000 = 864_000_000, which still fits in an Int before toLong.
   */
  const val DEFAULT_REFRESH_INTERVAL_MILLIS = (10 * 24 /*hrs*/ * 60 /*mins*/ * 60 /*secs*/ * 1000 /*ms*/).toLong() // 10 days
}
