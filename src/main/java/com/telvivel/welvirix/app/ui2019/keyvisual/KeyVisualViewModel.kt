/*
 * Merges the model's image URI, logo visibility and title streams into KeyVisualViewState values
 * for the view.
 */
package com.telvivel.welvirix.app.ui2019.keyvisual

import android.graphics.drawable.Drawable
import android.net.Uri
import rx.Observable

interface KeyVisualViewModel {
    val isDemoBadgeVisible: Boolean
    val viewState: Observable<KeyVisualViewState>
        get() {
            // Badge visibility and logo are read once, not on every emission
            val isDemoBadgeVisible = isDemoBadgeVisible
            val brandLogo = brandLogo
            // combineLatest emits nothing until all three streams have emitted once, and after
            // that it emits a new state on each change. distinctUntilChanged drops repeated
            // values, so equal values do not rebuild the state. Each read of viewState builds a
            // fresh observable.
            return Observable.combineLatest(imageUri.distinctUntilChanged(), isBrandLogoVisible.distinctUntilChanged(), bigTitle.distinctUntilChanged(),
                { imageUri, isBrandLogoVisible, bigTitle ->
                    KeyVisualViewState(
                        isDemoBadgeVisible,
                        imageUri,
                        brandLogo,
                        isBrandLogoVisible,
                        bigTitle
                    )
                })
        }
    val brandLogo: Drawable?
    val isBrandLogoVisible: Observable<Boolean>
    val imageUri: Observable<Uri>
    val bigTitle: Observable<String>
}
