/*
 * Holds an hcId string together with its TokenData; both are read-only.
 */
package com.telvivel.welvirix.app.services.rest.data

class AnonymousLogin (
    val hcId : String,
    val tokenData : TokenData
) {

}
