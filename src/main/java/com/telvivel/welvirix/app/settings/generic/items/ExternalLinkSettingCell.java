/*
 * Fixed-content settings row: layout, text and kind are set once in the constructor, and the
 * action callback can be set later. The enabled observable starts true and the cell itself never
 * changes it. The three is* checks each compare the kind, so exactly one is true for a non-null
 * kind and all are false for null.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.functions.Action0;

public class ExternalLinkSettingCell extends AbstractSettingCell implements ExternalLinkSettingItem
{
    protected final int layoutId;
    private final ObservableValue<Boolean> enabledObservable = new BaseObservable<>(true);
    private final String text;
    private final SettingItemKind kind;
    /**
     * Null until setCallback is called; getCallback returns it as is.
     */
    private Action0 callback;

    public ExternalLinkSettingCell(final Context context, final ResourceHelper resources, final int layoutId, final String text, final SettingItemKind kind)
    {
        super(context, resources);
        this.layoutId = layoutId;
        this.text = text;
        this.kind = kind;
    }

    public void setCallback(final Action0 callback)
    {
        this.callback = callback;
    }

    @Override
    public int getLayoutId()
    {
        return layoutId;
    }

    @Override
    public ObservableValue<Boolean> observeEnabled()
    {
        return enabledObservable;
    }

    @Override
    public String getText()
    {
        return text;
    }

    @Override
    public Action0 getCallback()
    {
        return callback;
    }

    @Override
    public SettingItemKind getKind()
    {
        return kind;
    }

    @Override
    public boolean isCommand()
    {
        return kind == SettingItemKind.COMMAND;
    }

    @Override
    public boolean isInternalLink()
    {
        return kind == SettingItemKind.INTERNAL_LINK;
    }

    @Override
    public boolean isExternalLink()
    {
        return kind == SettingItemKind.EXTERNAL_LINK;
    }
}
