/*
 * Loads a remote image with Glide and exposes it as an Observable. loadImage starts the request
 * and returns a BehaviorSubject that DrawableTarget feeds from Glide's callbacks. Subscribers see
 * the start drawable, then the loaded image, or a placeholder after failure or clearing. A late
 * subscriber gets the latest drawable replayed.
 */
package com.telvivel.welvirix.app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import rx.Observable
import rx.subjects.BehaviorSubject
import java.util.Calendar

@RuntimeAnnotation
class GlideImageLoader(context: Context) {

    private val requestManager = Glide.with(context)

    /**
     * One Calendar is shared across calls and reset to the current time before the week is read.
     */
    private val calendar = Calendar.getInstance()

    fun loadImage(url: String, placeHolderImage: Drawable?, imageSize: Int): Observable<Drawable> {
        val imageSubject = BehaviorSubject.create<Drawable>()
        calendar.timeInMillis = System.currentTimeMillis()
        val weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR)
        // The placeholder serves for both loading and error, DATA keeps only the fetched source
        // bytes on disk, and override makes the result square at imageSize.
        requestManager.load(url)
            .apply(RequestOptions()
                .error(placeHolderImage)
                .placeholder(placeHolderImage)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                // the week of the year goes into the request, so it changes weekly
                .signature(com.bumptech.glide.signature.ObjectKey(weekOfYear))
                .dontAnimate()
                .override(imageSize, imageSize))
            .into(DrawableTarget(imageSubject))
        return imageSubject
    }

    class DrawableTarget(private val subject: BehaviorSubject<Drawable>) : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            subject.onNext(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            subject.onNext(placeholder)
        }

        override fun onLoadFailed(placeholder: Drawable?) {
            subject.onNext(placeholder)
        }

        override fun onLoadStarted(errorDrawable: Drawable?) {
            subject.onNext(errorDrawable)
        }
    }
}
