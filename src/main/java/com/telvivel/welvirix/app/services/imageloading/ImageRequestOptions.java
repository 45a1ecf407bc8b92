package com.telvivel.welvirix.app.services.imageloading;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's own type of request options. ImageRequestManager copies options of any other type into
 * a new instance of it, so every request it builds carries options of this type.
 */
public final class ImageRequestOptions extends RequestOptions {
}
