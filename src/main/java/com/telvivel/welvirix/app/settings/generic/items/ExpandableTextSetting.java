/*
 * Base for text cells that expand and collapse, holding the expanded flag shared by views and
 * subclasses. Subclasses only have to supply the title stream.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;

/**
* Base class for {@link TextualSetting} implementations.
*/
public abstract class ExpandableTextSetting extends AbstractSettingCell implements TextualSetting {
    /**
     * Starts collapsed. getExpandedState returns this same instance every time, so a toggle made
     * through it is visible to subclasses.
     */
    protected final ObservableValue<Boolean> expandedState = BaseObservable.create(false);

    public ExpandableTextSetting(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    public ObservableValue<Boolean> getExpandedState() {
        return expandedState;
    }

    @Override
    public abstract Observable<String> observeTitle();
}
