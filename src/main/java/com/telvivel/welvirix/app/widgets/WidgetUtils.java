/*
 * Declares a final class, WidgetUtils, that has no members.
 */
package com.telvivel.welvirix.app.widgets;

public final class WidgetUtils {
}
