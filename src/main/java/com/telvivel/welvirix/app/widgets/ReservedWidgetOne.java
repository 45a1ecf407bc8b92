/*
 * Empty final class with no fields, methods or behavior of its own.
 */
package com.telvivel.welvirix.app.widgets;

public final class ReservedWidgetOne {
}
