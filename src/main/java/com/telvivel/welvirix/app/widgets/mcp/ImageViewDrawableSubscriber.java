/*
 * Rx action that shows each Drawable it receives in an Android ImageView through setImageDrawable.
 * The constructor is private, so code outside the class gets instances from create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

final class ImageViewDrawableSubscriber implements Action1<Drawable>
{
   private final ImageView imageView;


   private ImageViewDrawableSubscriber(final ImageView imageView)
   {
      this.imageView = imageView;
   }


   static Action1<Drawable> create(final ImageView imageView)
   {
      return new ImageViewDrawableSubscriber(imageView);
   }


   @Override
   public void call(final Drawable drawable)
   {
      imageView.setImageDrawable(drawable);
   }
}
