/*
 * An expandable text cell with a layout id supplied by the caller and a publicly settable text
 * value. Its title switches between the expand and fold labels as the inherited expanded state
 * changes.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;

/**
* Text cell that can be expanded and collapsed
*/
public class ToggleTextSetting extends ExpandableTextSetting {
    private final int viewId;
    /**
     * Starts as "". The four-argument constructor overwrites it after chaining to the
     * three-argument one.
     */
    public ObservableValue<String> text = BaseObservable.create("");
    /**
     * A plain flag read and written only through isExpanded/setExpanded. observeTitle reads
     * expandedState instead.
     */
    private boolean isExpanded = false;

    public ToggleTextSetting(Context context, ResourceHelper resources, int viewId) {
        super(context, resources);
        this.viewId = viewId;
    }

    public ToggleTextSetting(Context context, ResourceHelper resources, int viewId, String text) {
        this(context, resources, viewId);
        this.text.set(text);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    @Override
    public Observable<String> observeTitle() {
        // False yields the expand label and true the fold label, and the title is emitted again on
        // each change of expandedState.
        return expandedState.observe().map((Boolean isExpanded) -> {

            int resId = R.string.settings_user_expand_additional_info_button;

            if (isExpanded) {
                resId = R.string.settings_user_fold_additional_info_button;
            }

            return resources.getString(resId);
        });
    }

    @Override
    public int getLayoutId() {
        return viewId;
    }
}
