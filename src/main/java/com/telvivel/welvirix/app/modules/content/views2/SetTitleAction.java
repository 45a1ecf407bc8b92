/*
 * Adapts a KeyVisual to an RxJava Action1 that sets each emitted value, cast to String, as its
 * title; BaseContentFragment binds it to the view model's title stream.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import com.telvivel.welvirix.app.widgets.KeyVisual;

import rx.functions.Action1;

/** Sets the title of the key visual. */
final class SetTitleAction implements Action1 {

	private final KeyVisual keyVisual;

	private SetTitleAction(KeyVisual keyVisual) {
		this.keyVisual = keyVisual;
	}

	static Action1 create(KeyVisual keyVisual) {
		return new SetTitleAction(keyVisual);
	}

	@Override
	public void call(Object title) {
		keyVisual.setTitle((String) title);
	}
}
