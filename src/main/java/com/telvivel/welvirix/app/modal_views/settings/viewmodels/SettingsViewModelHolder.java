/*
 * Final class with no members, so it holds no state and offers no behavior.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels;

public final class SettingsViewModelHolder {
}
