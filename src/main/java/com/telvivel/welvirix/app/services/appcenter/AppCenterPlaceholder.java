/*
 * Empty final class with no fields or methods, so it holds no state.
 */
package com.telvivel.welvirix.app.services.appcenter;

public final class AppCenterPlaceholder {
}
