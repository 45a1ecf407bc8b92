/*
 * Adapts MainScreenCallbacks to an RxJava Action1, so each emitted value is cast to String and
 * becomes the active section. BaseContentFragment binds it to the view model's text subject.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import com.telvivel.welvirix.app.main.MainScreenCallbacks;

import rx.functions.Action1;

/** Navigate to content action. */
final class NavigateToContentAction implements Action1 {

	private final MainScreenCallbacks navigationListener;

	private NavigateToContentAction(MainScreenCallbacks navigationListener) {
		this.navigationListener = navigationListener;
	}

	static Action1 create(MainScreenCallbacks navigationListener) {
		return new NavigateToContentAction(navigationListener);
	}

	@Override
	public void call(Object section) {
		navigationListener.setActiveSection((String) section);
	}
}
