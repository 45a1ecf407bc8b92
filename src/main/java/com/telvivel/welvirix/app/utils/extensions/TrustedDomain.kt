package com.telvivel.welvirix.app.utils.extensions

/**
 * Each constant carries one host string in url.
 */
enum class TrustedDomain(val url: String) {
  HOMECONNECTEGW_COM_SUFFIX("gateway-one.example"),
  HOMECONNECTEGW_CN_SUFFIX("gateway-two.example"),
  HCF_BSHG_COM_SUFFIX("cloud-one.example"),
  HCF_BSHG_CN_SUFFIX("cloud-two.example"),
  // The hub backends' API address (HubBackend.apiAddress), which also serves their web apps.
  API_APPLIANCES_SUFFIX("appliances.example")
}
