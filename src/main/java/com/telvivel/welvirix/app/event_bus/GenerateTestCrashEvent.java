package com.telvivel.welvirix.app.event_bus;

/**
 * Used to generate a test crash.
 *
 * BaseActivity is subscribed to this event.
 */
public class GenerateTestCrashEvent implements Event2 {
}
