/*
 * Forwards each value from a row's icon stream to the holder as a Drawable. Null makes the image
 * slot invisible rather than gone, so it still takes its space in the layout.
 */
package com.telvivel.welvirix.app.widgets.ListControl;

import android.graphics.drawable.Drawable;

import rx.functions.Action1;

final class ImageAction implements Action1 {

	private final ListControlAdapter.ItemViewHolder holder;

	private ImageAction(ListControlAdapter.ItemViewHolder holder) {
		this.holder = holder;
	}

	static Action1 create(ListControlAdapter.ItemViewHolder holder) {
		return new ImageAction(holder);
	}

	@Override
	public void call(Object item) {
		holder.setImage((Drawable) item);
	}
}
