/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

public final class HomeAppliance2 {
}
