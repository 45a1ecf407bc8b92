/*
 * Forwards each value from a row's subtitle stream to the holder as a String, where a null value
 * hides the description line.
 */
package com.telvivel.welvirix.app.widgets.ListControl;

import rx.functions.Action1;

final class DescriptionAction implements Action1 {

	private final ListControlAdapter.ItemViewHolder holder;

	private DescriptionAction(ListControlAdapter.ItemViewHolder holder) {
		this.holder = holder;
	}

	static Action1 create(ListControlAdapter.ItemViewHolder holder) {
		return new DescriptionAction(holder);
	}

	@Override
	public void call(Object item) {
		holder.setDescription((String) item);
	}
}
