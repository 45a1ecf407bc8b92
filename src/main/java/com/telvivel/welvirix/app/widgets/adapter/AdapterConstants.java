/*
 * Empty, final holder class with no members, so it cannot be subclassed.
 */
package com.telvivel.welvirix.app.widgets.adapter;

public final class AdapterConstants {
}
