/*
 * Declares a lookup that streams a Drawable icon for an appliance id and key.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.usecases

import android.graphics.drawable.Drawable
import rx.Observable

interface FeatureIconUC {
    fun getIcon(haId: String, key: String): Observable<Drawable>
}
