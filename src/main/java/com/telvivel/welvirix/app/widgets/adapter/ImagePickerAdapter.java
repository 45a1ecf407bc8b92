/*
 * Shows a single-choice list of text rows with optional icons and also acts as the list's item
 * click listener, so a click updates the selected position and redraws the rows. getView colors
 * the selected row's background, text and icon differently from the others. Icons come from a list
 * kept parallel to items by position: a pair holds a normal icon and an optional selected icon,
 * and when only the first is present a tinted copy of it is used instead.
 */
package com.telvivel.welvirix.app.widgets.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

public class ImagePickerAdapter extends ArrayAdapter<String> implements AdapterView.OnItemClickListener {
    private final ResourceHelper resources;
    private final LayoutInflater inflater;
    protected final List<String> items;
    /**
     * When non-empty, this list is indexed by the same position as items, so it needs an entry for
     * every item.
     */
    private final List<Pair<Drawable, Drawable>> icons;
    private final int selectedColor;
    /**
     * When true, clicking the selected row again clears the selection.
     */
    private boolean deselectable;
    /**
     * -1 means no row is selected; the constructor replaces this value with defaultSelection.
     */
    private Integer selectedPosition = -1;

    public ImagePickerAdapter(Context context, int resource, ResourceHelper resources, List<String> items, List<Pair<Drawable, Drawable>> icons, Integer defaultSelection, int selectedColor,  boolean deselectable) {
        super(context, resource, items);
        this.resources = resources;
        this.inflater = ((Activity)context).getLayoutInflater();
        this.items = items;
        this.icons = icons;
        this.selectedPosition = defaultSelection;
        this.selectedColor = selectedColor;
        this.deselectable = deselectable;
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.picker_alert_view_list_element, parent, false);
            holder = new ViewHolder();
            holder.iconView = view.findViewById(R.id.alert_view_list_element_icon);
            holder.textView = view.findViewById(R.id.alert_view_list_element_text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Selected row gets the theme backgroundColor; the others are transparent.
        int backgroundColorAttr = (selectedPosition == position) ? R.attr.backgroundColor : R.attr.transparent;
        view.setBackgroundColor(resources.getThemeColor(backgroundColorAttr));

        if (icons != null && !icons.isEmpty()) {
            final Pair<Drawable, Drawable> drawablePair = icons.get(position);
            // Only a normal icon: a new drawable built from its constant state is tinted, with
            // selectedColor on the selected row and onBackgroundColor1 elsewhere. selectedColor
            // goes through getThemeColor, so it has to be a theme attribute id.
            if (drawablePair != null && drawablePair.first != null && drawablePair.second == null) {
                final Drawable drawable = drawablePair.first.getConstantState().newDrawable(getContext().getResources());
                int iconColorAttr = selectedPosition == position ? selectedColor : R.attr.onBackgroundColor1;
                holder.iconView.setImageDrawable(DrawableUtils.applyTintSafely(drawable, resources.getThemeColor(iconColorAttr)));
            } else if (drawablePair != null && drawablePair.first != null && drawablePair.second != null) {
                if(selectedPosition != position)
                    holder.iconView.setImageDrawable(drawablePair.first);
                else
                    holder.iconView.setImageDrawable(drawablePair.second);
            } else {
                // A null pair or missing first icon clears the image but keeps the icon slot
                // visible.
                holder.iconView.setImageDrawable(null);
            }
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            // With no icon list at all, every row hides its icon.
            holder.iconView.setVisibility(View.GONE);
        }

        // Text uses the same attribute choice as the single-icon tint.
        int textColorResource = selectedPosition == position ? selectedColor : R.attr.onBackgroundColor1;
        holder.textView.setTextColor(resources.getThemeColor(textColorResource));
        holder.textView.setText(items.get(position));

        return view;
    }

    /**
     * Converts a ListView position into an item index by subtracting header rows, then selects or
     * toggles that item. Example: with 1 header, a click at position 3 selects item 2, and a click
     * on the header gives -1 and is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //Make sure the correct item in the list is queried for.
        if(adapterView instanceof ListView) {
            position = position - ((ListView) adapterView).getHeaderViewsCount();
            if(position < 0 || position > getCount() - 1) {
                return;
            }
        }

        // Example: with item 2 selected and deselectable true, clicking item 2 sets -1; with
        // deselectable false, item 2 stays selected.
        if (deselectable && position == selectedPosition) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        // Redraws the rows so the new selection's colors appear.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView iconView;
        TextView textView;
    }
}
