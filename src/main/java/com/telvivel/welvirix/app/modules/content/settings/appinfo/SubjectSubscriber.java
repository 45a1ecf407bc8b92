/*
 * Adapts an ObservableValue into an Action1 so an Rx stream can be bound straight into it, casting
 * each item to Boolean before setting it.
 */
package com.telvivel.welvirix.app.modules.content.settings.appinfo;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

/**
 * Writes every received value into the given observable value.
 */
final class SubjectSubscriber implements Action1{
	
	private final ObservableValue subject;

	private SubjectSubscriber(ObservableValue subject) {
		this.subject = subject;
	}

	static Action1 subscriberFor(ObservableValue subject){
		return new SubjectSubscriber(subject);
	}

	@Override
	public void call(Object b) {
		// An item that is not a Boolean throws ClassCastException here.
		subject.set((Boolean)b);
	}
}
