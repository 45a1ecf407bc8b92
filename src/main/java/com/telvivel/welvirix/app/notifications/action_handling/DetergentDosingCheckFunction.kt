/*
 * Treats a nullable flag as true only when it equals true; null yields false.
 */
package com.telvivel.welvirix.app.notifications.action_handling

object DetergentDosingCheckFunction : (Boolean?) -> Boolean by { b ->
    (b == true)
}
