/*
 * Declares an empty final class with no fields or methods.
 */
package com.telvivel.welvirix.app.control_library;

public final class ControlLibraryHelper {
}
