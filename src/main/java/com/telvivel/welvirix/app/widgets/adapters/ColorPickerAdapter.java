package com.telvivel.welvirix.app.widgets.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.ColorOption;

import java.util.List;

/**
 * Row adapter for color options; the option whose value equals the selected value is drawn
 * highlighted.
 */
public class ColorPickerAdapter extends ArrayAdapter<ColorOption> {
    private final ResourceHelper resourceHelper;
    private final LayoutInflater inflater;
    private final List<ColorOption> items;
    private String selectedValue = "";

    /**
     * Constructor.
     *
     * @param context  Hands in the context in which the adapter is used, e.g. the parent activity.
     * @param resource Hands in the resource that shall be used for every row of the adapter.
     * @param items    Hands in the values that shall be represented by the adapter.
     */
    public ColorPickerAdapter(final Context context, final int resource, final ResourceHelper resourceHelper, final List<ColorOption> items) {
        super(context, resource, items);
        this.resourceHelper = resourceHelper;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.inflater = ((Activity) context).getLayoutInflater();
        // Kept separately so getView can check for a null or empty list before indexing.
        this.items = items;
    }

    @Override
    public View getView(int pos, final View contentViewReset, final ViewGroup parent) {
        View v = contentViewReset;
        TextView text;
        ImageView icon;
        // Rows are recycled: a new row stores its views in a ViewHolder tag, and a reused row
        // reads them back instead of looking them up again.
        if (v == null) {
            final int hierarchySharedResourceId = R.layout.color_picker_alert_view_list_element;
            v = this.inflater.inflate(hierarchySharedResourceId, parent, false);
            final ViewHolder holder = new ViewHolder();
            icon = (ImageView) v.findViewById(R.id.color_picker_alert_view_list_element_color);
            text = (TextView) v.findViewById(R.id.color_picker_alert_view_list_element_text);
            holder.icon = icon;
            holder.label = text;
            v.setTag(holder);
        } else {
            final ViewHolder viewHolder = (ViewHolder) v.getTag();
            text = viewHolder.label;
            icon = viewHolder.icon;
        }

        // With a null or empty list the recycled row is returned unchanged, so it may still show
        // old content.
        if (this.items != null && this.items.size() > 0) {
            final ColorOption colorOption = this.items.get(pos);
            if (colorOption != null) {
                String value = colorOption.getValue();
                // An option with a null value keeps whatever background and text color the
                // recycled row had before.
                if (value != null) {
                    if (TextUtils.equals(value, selectedValue)) {
                        // Show this option in "selected" mode.
                        v.setBackgroundColor(resourceHelper.getColor(R.color.gray2));
                        text.setTextColor(resourceHelper.getColor(R.color.hc_blue));
                    } else {
                        // Show this option in "not selected" mode.
                        v.setBackgroundColor(resourceHelper.getColor(R.color.clear));
                        text.setTextColor(resourceHelper.getColor(R.color.blue3));
                    }
                }
                Integer colorId = colorOption.getColor();
                // The cast assumes the label's parent in the row layout is a RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) text.getLayoutParams();
                // Without a color the swatch is hidden and the label gets the larger space_l
                // margin, so labels still line up with the swatch rows.
                if (colorId != null) {
                    icon.setImageDrawable(new ColorDrawable(colorId));
                    icon.setVisibility(View.VISIBLE);
                    lp.leftMargin = resourceHelper.getDimension(R.dimen.space_s);
                } else {
                    icon.setVisibility(View.GONE);
                    lp.leftMargin = resourceHelper.getDimension(R.dimen.space_l);
                }
                text.setLayoutParams(lp);
                final String textLabel = colorOption.getLabel();
                // A null label leaves the recycled row's previous text in place.
                if (textLabel != null) {
                    text.setText(textLabel);
                }
            }
        }
        return v;
    }

    /**
     * Set the currently selected value
     *
     * @param value the value to be set
     */
    public void setSelectedValue(String value) {
        // Null is accepted and then matches only options whose value is also null, which are never
        // highlighted; notifyDataSetChanged redraws all rows.
        selectedValue = value;
        notifyDataSetChanged();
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
