package com.telvivel.welvirix.app.modules.content.views2;

import com.telvivel.welvirix.app.widgets.FeedbackView;
import com.telvivel.welvirix.app.widgets.OperationState;

import rx.functions.Action1;

/**
 * Sets the state of the given {@link FeedbackView} to the received {@link OperationState}
 */
final class FeedbackStateAction implements Action1 {

	private final FeedbackView view;

	private FeedbackStateAction(FeedbackView view) {
		this.view = view;
	}

	static Action1 create(FeedbackView view) {
		return new FeedbackStateAction(view);
	}

	@Override
	public void call(Object newState) {
		// The cast throws ClassCastException if the emitted item is not an OperationState; a null
		// item is passed through to setState.
		view.setState((OperationState) newState);
	}

}
