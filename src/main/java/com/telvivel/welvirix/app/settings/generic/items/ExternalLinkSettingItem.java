/*
 * Contract for a settings row made of a text, an enabled observable and an action callback,
 * classified by one of three kinds that the is* queries test.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action0;

public interface ExternalLinkSettingItem extends SettingCell
{
    public enum SettingItemKind
    {
        COMMAND,
        EXTERNAL_LINK,
        INTERNAL_LINK
    }

    public ObservableValue<Boolean> observeEnabled();

    public String getText();

    public Action0 getCallback();

    public SettingItemKind getKind();

    public boolean isCommand();

    public boolean isInternalLink();

    public boolean isExternalLink();
}
