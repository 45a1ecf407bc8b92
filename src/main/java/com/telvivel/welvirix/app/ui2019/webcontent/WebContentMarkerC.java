/*
 * An empty final class with no members, fields or behavior.
 */
package com.telvivel.welvirix.app.ui2019.webcontent;

public final class WebContentMarkerC {
}
