package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

/**
 * Status row with an action that also holds a Boolean value.
 */
public interface BooleanStatusItem extends ValueHolder<Boolean>, StatusDisplayItem {
    // just the combination of ValueHolder<Boolean> and StatusDisplayItem
}
