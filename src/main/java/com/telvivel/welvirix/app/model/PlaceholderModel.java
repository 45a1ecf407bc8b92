/*
 * Declares an empty final class with no declared members or behaviour.
 */
package com.telvivel.welvirix.app.model;

public final class PlaceholderModel {
}
