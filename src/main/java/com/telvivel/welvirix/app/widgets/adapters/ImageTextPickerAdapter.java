/*
 * Backs a picker list of text rows with optional icons, and acts as the list's own item click
 * listener to track one selected position. getView inflates a row or reuses one through
 * ViewHolder, then sets its background, icon and text color by whether the row equals
 * selectedPosition. onItemClick changes that position and calls notifyDataSetChanged, so every
 * visible row is redrawn. The labels and icons lists are read with the same position, so a
 * non-empty icons list needs an entry for each label.
 */
package com.telvivel.welvirix.app.widgets.adapters;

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
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

/**
 * Adapting entries of the picker to be displayed on the alert view list element.
 */
public class ImageTextPickerAdapter extends ArrayAdapter<String> implements AdapterView.OnItemClickListener {
    private final ResourceHelper resourceHelper;
    private final LayoutInflater inflater;
    /**
     * The labels.
     */
    protected final List<String> labels;
    /**
     * The icons matching the labels.
     */
    private final List<Pair<Drawable, Drawable>> icons;
    /**
     * Resource id of the color for the selected row's text and single-icon tint; it goes through
     * resourceHelper.getColor, just like the blue3 id used for other rows.
     */
    private final int selectedColor;
    /**
     * When true, clicking the row that is already selected clears the selection back to -1.
     */
    private boolean deselectable;
    /**
     * -1 means nothing is selected; the constructor replaces it with preselectItemPosition.
     */
    private Integer selectedPosition = -1;

    public ImageTextPickerAdapter(final Context context, final int resource, final ResourceHelper resourceHelper,
                                  final List<String> labels, final List<Pair<Drawable, Drawable>> icons,
                                  final Integer preselectItemPosition, final int textColor, final boolean deselectable) {
        super(context, resource, labels);
        this.resourceHelper = resourceHelper;
        this.inflater = ((Activity) context).getLayoutInflater();
        this.labels = labels;
        this.icons = icons;
        this.selectedPosition = preselectItemPosition;
        this.selectedColor = textColor;
        this.deselectable = deselectable;
    }

    @Override
    public View getView(int pos, final View contentViewReset, final ViewGroup parent) {
        View v = contentViewReset;
        TextView text;
        ImageView icon;
        if (v == null) {
            final int hierarchySharedResourceId = R.layout.picker_alert_view_list_element;
            v = this.inflater.inflate(hierarchySharedResourceId, parent, false);
            final ViewHolder holder = new ViewHolder();
            icon = (ImageView) v.findViewById(R.id.alert_view_list_element_icon);
            text = (TextView) v.findViewById(R.id.alert_view_list_element_text);
            holder.icon = icon;
            holder.label = text;
            v.setTag(holder);
        } else {
            final ViewHolder viewHolder = (ViewHolder) v.getTag();
            text = viewHolder.label;
            icon = viewHolder.icon;
        }

        v.setBackgroundColor(resourceHelper.getColor(selectedPosition == pos ?
                R.color.gray2 : R.color.clear));
        final int colorEnabled = R.color.blue3;
        if (icons != null && icons.size() > 0) {
            final Pair<Drawable, Drawable> iconPair = icons.get(pos);
            // Pair with only a first drawable: a new drawable is built from its constant state and
            // tinted, so the instance held in icons is not the one passed to the tint. Selected
            // rows use selectedColor; other rows use blue3.
            if (iconPair != null && iconPair.first != null && iconPair.second == null) {
                final Drawable drawable = iconPair.first.getConstantState().newDrawable(getContext().getResources());
                icon.setImageDrawable(DrawableUtils.tintDrawable(drawable, resourceHelper.getColor(selectedPosition == pos ? selectedColor : colorEnabled)));
            } else if (iconPair != null && iconPair.first != null && iconPair.second != null) {
                if (selectedPosition != pos) {
                    icon.setImageDrawable(iconPair.first);
                } else {
                    icon.setImageDrawable(iconPair.second);
                }
            } else {
                // A missing pair or a missing first drawable clears the image, but the icon view
                // stays visible.
                icon.setImageDrawable(null);
            }
            icon.setVisibility(View.VISIBLE);
        } else {
            // An empty or null icons list hides the icon view on every row.
            icon.setVisibility(View.GONE);
        }

        text.setTextColor(resourceHelper.getColor(selectedPosition == pos ? selectedColor : colorEnabled));
        final String textLabel = labels.get(pos);
        text.setText(textLabel);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent instanceof ListView) {
            // ListView counts header rows in position, so they are subtracted first. With one
            // header, a click at 3 selects item 2. A click on that header (0 becomes -1), or on a
            // row past getCount() - 1, is ignored.
            position -= ((ListView) parent).getHeaderViewsCount();
            if (position < 0 || position > getCount() - 1) {
                // Clicked outside the listViews boundaries
                return;
            }
        }

        // With deselectable true and row 2 selected, clicking row 2 again gives -1 and clicking
        // row 4 gives 4. Without deselectable, a repeated click keeps the same row selected.
        if (deselectable && position == selectedPosition) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        // Redraws the list so both the old row and the new row update their highlight.
        notifyDataSetChanged();
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * View holder structure.
     */
    static class ViewHolder {
        /**
         * The icon related to this element.
         */
        ImageView icon;

        /**
         * The label related to this element.
         */
        TextView label;
    }
}
