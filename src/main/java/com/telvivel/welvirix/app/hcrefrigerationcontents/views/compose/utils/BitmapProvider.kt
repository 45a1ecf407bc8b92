/*
 * Loads an image URL through Glide as a bitmap and hands the result to the content lambda. The
 * target callbacks write three remembered states (bitmap, pixel size, placeholder flag), and each
 * write triggers recomposition, which rebuilds a BitmapData from them. Content is only composed
 * once a bitmap has arrived or loading has failed.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

@Composable
fun BitmapProvider(
    imageUrl: String?,
    content: @Composable (BitmapData) -> Unit
){
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val size = remember { mutableStateOf(Size.Zero) }
    val showPlaceholder = remember { mutableStateOf(false) }
    Glide.with(LocalContext.current)
        .asBitmap()
        .load(imageUrl)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmap.value = resource
                // Size is in bitmap pixels, e.g. a 640x480 image gives Size(640f, 480f).
                size.value = Size(resource.width.toFloat(), resource.height.toFloat())
                showPlaceholder.value = false
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Clearing drops only the bitmap and leaves size and the placeholder flag as they
                // were, so content stays hidden unless a failure was recorded.
                bitmap.value = null
            }
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                showPlaceholder.value = true
            }
        })

   val requestOptions: RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.DATA)

    if (bitmap.value != null || showPlaceholder.value) {
        content(BitmapData(bitmap = bitmap.value, size = size.value, showPlaceholder = showPlaceholder.value))
    }
}
