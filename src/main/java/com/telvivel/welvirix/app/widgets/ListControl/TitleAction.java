/*
 * Forwards each value from a row's title stream to the holder's title text view, cast to String.
 */
package com.telvivel.welvirix.app.widgets.ListControl;

import rx.functions.Action1;

final class TitleAction implements Action1 {

	private final ListControlAdapter.ItemViewHolder holder;

	private TitleAction(ListControlAdapter.ItemViewHolder holder) {
		this.holder = holder;
	}

	static Action1 create(ListControlAdapter.ItemViewHolder holder) {
		return new TitleAction(holder);
	}

	@Override
	public void call(Object item) {
		holder.setTitle((String) item);
	}
}
