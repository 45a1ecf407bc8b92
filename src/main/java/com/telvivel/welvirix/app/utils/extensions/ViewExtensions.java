/*
 * Declares a final class with no fields or methods of its own.
 */
package com.telvivel.welvirix.app.utils.extensions;

public final class ViewExtensions {
}
