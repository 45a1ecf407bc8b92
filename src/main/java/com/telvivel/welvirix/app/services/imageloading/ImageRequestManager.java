/*
 * Glide request manager that hands out ImageRequestBuilder instances instead of plain
 * RequestBuilders and keeps its default options in the app's ImageRequestOptions type. New
 * builders come from as(). The casts in the typed and load methods depend on the base class
 * building its builders through that override. Default options go through setRequestOptions, which
 * converts them before storing. The lifecycle and tree node passed to the constructor let Glide
 * pause, resume and clear this manager's requests along with its host.
 */
package com.telvivel.welvirix.app.services.imageloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options of another type are copied into the app's own options type first
        if (requestOptions instanceof ImageRequestOptions) {
            // Options that are already the app type are stored as given, with no copy.
            super.setRequestOptions(requestOptions);
        } else {
            // apply merges only the options that requestOptions has set onto fresh
            // ImageRequestOptions defaults.
            super.setRequestOptions( new ImageRequestOptions().apply(requestOptions));
        }
    }

    @NonNull
    @Override
    public ImageRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // The listener is added to each request this manager starts after this call.
        return (ImageRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager applyDefaultRequestOptions(@NonNull RequestOptions newOptions) {
        // synchronized, as in the base, so defaults are merged under this manager's lock while
        // other threads may be starting requests.
        return (ImageRequestManager)super.applyDefaultRequestOptions(newOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Creates a fresh ImageRequestBuilder that delivers resourceClass; this is the only place
        // here that builds one from scratch.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        // This cast and the ones below throw ClassCastException unless the base method's builder
        // came from as() above.
        return (ImageRequestBuilder) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<File> asFile() {
        return (ImageRequestBuilder) super.asFile();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<GifDrawable> asGif() {
        return (ImageRequestBuilder) super.asGif();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<File> download(@Nullable Object model) {
        // Loads model to a File using the download-only settings, skipping decoding into an image.
        return (ImageRequestBuilder) super.download(model);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<File> downloadOnly() {
        return (ImageRequestBuilder) super.downloadOnly();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        // Manager-level load overloads always deliver a Drawable; call asBitmap, asFile or asGif
        // first for another result type.
        return (ImageRequestBuilder) super.load(bitmap);
    }


    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (ImageRequestBuilder) super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (ImageRequestBuilder) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable File file) {
        return (ImageRequestBuilder) super.load(file);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable @RawRes @DrawableRes Integer id) {
        return (ImageRequestBuilder) super.load(id);
    }


    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable Object model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable String string) {
        return (ImageRequestBuilder) super.load(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public ImageRequestBuilder<Drawable> load(@Nullable URL url) {
        return (ImageRequestBuilder) super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager setDefaultRequestOptions(@NonNull RequestOptions newOptions) {
        // Replaces the defaults instead of merging them; the new options still pass through
        // setRequestOptions and so are stored as ImageRequestOptions.
        return (ImageRequestManager)super.setDefaultRequestOptions(newOptions);
    }

}
