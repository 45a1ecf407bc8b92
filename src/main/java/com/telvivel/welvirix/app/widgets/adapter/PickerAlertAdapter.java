/*
 * Shows a list of strings as single-choice rows with no icon, highlighting the row at the selected
 * position. An optional map swaps an item's string for the text actually shown, while the item
 * itself stays the value at that position. The selection is set and read from outside; this
 * adapter does not change it on clicks.
 */
package com.telvivel.welvirix.app.widgets.adapter;

import android.app.Activity;
import android.content.Context;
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

public class PickerAlertAdapter extends ArrayAdapter<String> {
    private final ResourceHelper resources;
    private final LayoutInflater inflater;
    private int selectedPosition;
    /**
     * Keys are item strings and values the text to show; it must not be null, since getView calls
     * containsKey on it.
     */
    private Map<String, String> displayTexts;

    public PickerAlertAdapter(Context context, int resource, List<String> items, ResourceHelper resources) {
        super(context, resource, items);
        this.selectedPosition = -1;
        this.displayTexts = new HashMap<>();
        this.resources = resources;
        inflater = ((Activity)context).getLayoutInflater();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setDisplayTexts(Map<String, String> texts) { this.displayTexts = texts; }

    /**
     * Does not call notifyDataSetChanged, so the caller has to refresh the list for visible rows
     * to change.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @androidx.annotation.NonNull
    @Override
    public View getView(int position, View convertView, @androidx.annotation.NonNull ViewGroup parent) {
        PickerAlertAdapter.ViewHolder holder;
        View view;

        if (convertView == null) {
            view = inflater.inflate(R.layout.picker_alert_view_list_element, parent, false);
            holder = new PickerAlertAdapter.ViewHolder();
            ImageView iconView = view.findViewById(R.id.alert_view_list_element_icon);
            // The icon is hidden once, at inflation; recycled rows keep it hidden.
            iconView.setVisibility(View.GONE);
            holder.textView = view.findViewById(R.id.alert_view_list_element_text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PickerAlertAdapter.ViewHolder) view.getTag();
        }

        // Selected row gets the theme backgroundColor; other rows are transparent.
        int backgroundColorResource = (selectedPosition == position) ? R.attr.backgroundColor : R.attr.transparent;
        view.setBackgroundColor(resources.getThemeColor(backgroundColorResource));

        String text = getItem(position);
        // Example: with the map {"en" → "English"}, the item "en" is shown as "English", and an
        // unmapped item is shown as it is.
        if (displayTexts.containsKey(text)) {
            text = displayTexts.get(text);
        }

        if (text != null) {
            holder.textView.setText(text);
            // Selected row's text uses primaryColor and other rows use onSurfaceColor1.
            int textColorResource = (selectedPosition == position) ? R.attr.primaryColor : R.attr.onSurfaceColor1;
            holder.textView.setTextColor(resources.getThemeColor(textColorResource));
        }
        return view;
    }

    private static class ViewHolder {
        TextView textView;
    }
}
