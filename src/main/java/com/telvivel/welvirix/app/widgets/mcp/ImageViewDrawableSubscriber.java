package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.d.c_2;

/**
 * Callback that sets each emitted drawable as the image of one ImageView, replacing the previous
 * one.
 */
final class ImageViewDrawableSubscriber implements c_2<Drawable>
{
   private final ImageView imageView;


   private ImageViewDrawableSubscriber(final ImageView imageView)
   {
      this.imageView = imageView;
   }


   static c_2<Drawable> create(final ImageView imageView)
   {
      return new ImageViewDrawableSubscriber(imageView);
   }


   @Override
   public void call(final Drawable drawable)
   {
      imageView.setImageDrawable(drawable);
   }
}
