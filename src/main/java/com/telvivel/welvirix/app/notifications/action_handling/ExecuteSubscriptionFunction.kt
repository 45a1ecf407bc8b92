/*
 * Passes its Boolean argument through unchanged, so true stays true and false stays false.
 */
package com.telvivel.welvirix.app.notifications.action_handling

object ExecuteSubscriptionFunction : (Boolean) -> Boolean by { b -> b }
