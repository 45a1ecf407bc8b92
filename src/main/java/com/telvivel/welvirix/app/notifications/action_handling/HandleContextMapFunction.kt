/*
 * Returns the Boolean it receives as is, without any transformation.
 */
package com.telvivel.welvirix.app.notifications.action_handling

object HandleContextMapFunction : (Boolean) -> Boolean by { b -> b }
