package com.telvivel.welvirix.app.widgets.adapters;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

/**
 * Single choice adapter for image-text items. Adapts the items to be displayed on the alert view list element.
 */
public class SingleChoiceAdapter extends ImageTextPickerAdapter {
    /**
     * Emits the selected label, or an empty string when the default item is chosen.
     */
    private final BaseProperty<String> selectedValue = new ValueProperty<>();
    private final String defaultValue;

    /**
     * Constructor.
     *
     * @param context     Hands in the context in which the adapter is used, e.g. the parent activity.
     * @param resource    Hands in the resource that shall be used for every row of the adapter.
     * @param labels      the labels.
     * @param icons       the icons.
     * @param textColor   the text color to use when an element is selected.
     * @param defaultItem the default(deselection fallback) item
     */
    public SingleChoiceAdapter(final Context context, final int resource, final ResourceHelper resourceHelper,
                               final List<String> labels, final List<Pair<Drawable, Drawable>> icons,
                               final Integer preselectItemPosition, final int textColor, final String defaultItem) {
        // Always not deselectable, so the selected position stays at 0 or above after a tap.
        super(context, resource, resourceHelper, labels, icons, preselectItemPosition, textColor, false);
        defaultValue = defaultItem;
    }

    public BaseProperty<String> getSelectedValue() {
        return selectedValue;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Assumes a row is selected after the tap; a position of -1 would make labels.get throw.
        final String newValue = labels.get(getSelectedPosition());
        if (!newValue.equals(selectedValue.get())) {
            // Choosing the default item publishes an empty string instead of its label.
            if (newValue.equals(defaultValue)) {
                selectedValue.set("");
            } else {
                selectedValue.set(newValue);
            }
        }
    }
}
