/*
 * Declares an Rx stream of the drawable icon for an appliance command string.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import android.graphics.drawable.Drawable
import rx.Observable

interface GetFavoriteProgramIconUC {
    fun getFavoriteIcon(haId: String, commandString: String): Observable<Drawable>
}
