/*
 * Empty final class with no members; it cannot be subclassed.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

public final class SettingViewDefaults
{
}
