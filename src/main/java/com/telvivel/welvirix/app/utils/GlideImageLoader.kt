package com.telvivel.welvirix.app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.h_2
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.e_2
import com.bumptech.glide.request.transition.f_2
import rx.Observable
import rx.subjects.BehaviorSubject
import java.util.Calendar

@RuntimeAnnotation
class GlideImageLoader(context: Context) {

    private val requestManager = Glide.with(context)

    /**
     * A single Calendar is reused by every call and set to the current time before the week is
     * read.
     */
    private val calendar = Calendar.getInstance()

    fun loadImage(url: String, placeHolderImage: Drawable?, imageSize: Int): Observable<Drawable> {
        val imageSubject = BehaviorSubject.create<Drawable>()
        calendar.timeInMillis = System.currentTimeMillis()
        // The week number becomes part of Glide's cache key, so a cached image is reused only
        // while the week number stays the same.
        val weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR)
        requestManager.load(url)
            .apply(RequestOptions()
                .D(placeHolderImage)
                .K0(placeHolderImage)
                .v(h_2.c)
                // the week of the year goes into the request, so it changes weekly
                .R0(com.bumptech.glide.signature.e_2(weekOfYear))
                .w()
                .H0(imageSize, imageSize))
            .into(DrawableTarget(imageSubject))
        // Returns before loading finishes. Drawables arrive later through DrawableTarget, possibly
        // a placeholder first and then the final drawable.
        return imageSubject
    }

    /**
     * Every override passes its drawable, which may be null, on to the same subject.
     */
    class DrawableTarget(private val subject: BehaviorSubject<Drawable>) : e_2<Drawable>() {
        override fun m(resource: Drawable, transition: f_2<in Drawable>?) {
            subject.onNext(resource)
        }

        override fun j(placeholder: Drawable?) {
            subject.onNext(placeholder)
        }

        override fun l(placeholder: Drawable?) {
            subject.onNext(placeholder)
        }

        override fun p(errorDrawable: Drawable?) {
            subject.onNext(errorDrawable)
        }
    }
}
