/*
 * Backs a text-only picker list in which each item may be shown as a translation and the row at
 * selectedIndex is highlighted. getView inflates the shared picker row layout, hides its icon once
 * at inflation, and keeps only the label in the ViewHolder, which later calls reuse.
 * setSelectedIndex only stores the index, so rows change their look the next time the adapter
 * builds them.
 */
package com.telvivel.welvirix.app.widgets.adapters;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapting entries of the picker to be displayed on the alert view list element.
 */
public class TextPickerAdapter extends ArrayAdapter<String> {
    private final ResourceHelper resourceHelper;
    private final LayoutInflater inflater;
    /**
     * -1 means no row is selected, because no position ever matches it.
     */
    private int selectedIndex = -1;
    /**
     * Maps an item to its display text; items without a key are shown unchanged.
     */
    private Map<String, String> translations = new HashMap<>();

    public TextPickerAdapter(final Context context, final int resource, final List<String> objects, final ResourceHelper resourceHelper) {
        super(context, resource, objects);
        this.resourceHelper = resourceHelper;
        this.inflater = ((Activity) context).getLayoutInflater();
    }

    @Override
    @NonNull
    public View getView(final int position, final View contentViewReset, @NonNull final ViewGroup parent) {
        View v = contentViewReset;
        TextView text;
        if (v == null) {
            final int hierarchySharedResourceId = R.layout.picker_alert_view_list_element;
            v = this.inflater.inflate(hierarchySharedResourceId, parent, false);
            final ViewHolder holder = new ViewHolder();
            ImageView icon = (ImageView) v.findViewById(R.id.alert_view_list_element_icon);
            // Hidden only at inflation; reused rows stay hidden because nothing in this adapter
            // shows the icon again.
            icon.setVisibility(View.GONE);
            text = (TextView) v.findViewById(R.id.alert_view_list_element_text);
            holder.label = text;
            v.setTag(holder);
        } else {
            final ViewHolder viewHolder = (ViewHolder) v.getTag();
            text = viewHolder.label;
        }

        v.setBackgroundColor(resourceHelper.getColor(selectedIndex == position ? R.color.gray2 : R.color.clear));
        final String label = getItem(position);
        // A key mapped to null gives null here, as a null item does. In that case the text and its
        // color stay as the recycled row had them.
        final String textLabel = translations.containsKey(label) ? translations.get(label) : label;
        if (textLabel != null) {
            text.setText(textLabel);
            text.setTextColor(resourceHelper.getColor(selectedIndex == position ? R.color.hc_blue : R.color.blue3));
        }
        return v;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Does not call notifyDataSetChanged, so visible rows keep their old highlight until they
        // are rebuilt.
        this.selectedIndex = selectedIndex;
    }

    public void setTranslations(Map<String, String> translations) {
        // Replaces the map by reference, and getView looks items up in it exactly as given.
        this.translations = translations;
    }

    /**
     * View holder structure.
     */
    private static class ViewHolder {
        /**
         * The label related to this element.
         */
        TextView label;
    }

}
