/*
 * Forwards each value from a row's badge count stream to the holder as an Integer, where it tints
 * the color circle and null hides it.
 */
package com.telvivel.welvirix.app.widgets.ListControl;

import rx.functions.Action1;

final class ColorAction implements Action1 {

	private final ListControlAdapter.ItemViewHolder holder;

	private ColorAction(ListControlAdapter.ItemViewHolder holder) {
		this.holder = holder;
	}

	static Action1 create(ListControlAdapter.ItemViewHolder holder) {
		return new ColorAction(holder);
	}

	@Override
	public void call(Object item) {
		holder.setColor((Integer) item);
	}
}
