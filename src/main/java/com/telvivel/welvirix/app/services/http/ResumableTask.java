package com.telvivel.welvirix.app.services.http;

/**
 * A Runnable that can also be told to stop through cancel.
 */
public interface ResumableTask extends Runnable {

	public void cancel();

}
