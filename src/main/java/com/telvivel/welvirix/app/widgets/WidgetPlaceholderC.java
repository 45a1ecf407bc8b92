/*
 * Empty final class with no fields or methods, so it carries no behavior.
 */
package com.telvivel.welvirix.app.widgets;

public final class WidgetPlaceholderC
{
}
