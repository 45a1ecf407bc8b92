/*
 * Declares keyword-key lookup for an appliance and key, as a stream or a one-shot nullable list.
 */
package com.telvivel.welvirix.app.hcpersist.featureassetkeywords.sources

import rx.Observable

interface ZenraRioKeywordsSource {

    fun getRx(homeApplianceId: String, key: String) : Observable<List<String>>
    fun get(homeApplianceId: String, key: String): List<String>?
}
