/*
 * Holds an info entry's resolved title, description and icon, and parcels it by hand through the
 * companion Parceler so it can be passed as a navigation argument.
 */
package com.telvivel.welvirix.app.ui2019.info.data

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.core.graphics.drawable.toBitmap
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class InfoModelExtracted(
    val title: String?,
    val description: String?,
    val icon: Drawable?,
) : Parcelable {

    // A Drawable is not Parcelable, so the icon travels as a bitmap.
    companion object : Parceler<InfoModelExtracted> {
        /**
         * Reads fields in the same order write emits them: two strings, then a nullable Bitmap
         * wrapped in a BitmapDrawable with no Resources.
         */
        override fun create(parcel: Parcel): InfoModelExtracted {
            return InfoModelExtracted(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(Bitmap::class.java.classLoader, Bitmap::class.java)?.let { BitmapDrawable(null, it) },
            )
        }

        override fun InfoModelExtracted.write(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(description)
            // Any Drawable is rasterized through toBitmap at its intrinsic size, and a null icon
            // is written as null.
            parcel.writeParcelable(icon?.toBitmap(), flags)
        }
    }
}
