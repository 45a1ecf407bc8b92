/*
 * Declares a Drawable stream for an appliance feature key; fallbackKey defaults to null and
 * fallback to true when called through this interface.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.usecases

import android.graphics.drawable.Drawable
import rx.Observable

interface GetFeatureKeyIconUC {
    fun executeRx(homeApplianceId: String, key: String,  fallbackKey: String? = null, fallback: Boolean = true): Observable<Drawable>
}
