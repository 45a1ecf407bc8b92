/*
 * Minimal cell that only supplies the layout id given at construction, plus a public enabled2
 * observable that starts false and is not read by this class.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.utils.ResourceHelper;

public class SimpleSettingCell extends AbstractSettingCell
{
    final int layoutId;

    public ObservableValue<Boolean> enabled2 = BaseObservable.create(false);

    public SimpleSettingCell(final Context context, final ResourceHelper resources, final int layoutId)
    {
        super(context, resources);
        this.layoutId = layoutId;
    }

    @Override
    public int getLayoutId()
    {
        return layoutId;
    }
}
