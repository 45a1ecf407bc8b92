/*
 * Supplies the rows of a color picker list: each row shows an optional color swatch and a label
 * for an ItemLabel, and the row whose subtitle equals the selected value is highlighted. getView
 * inflates a row or reuses a recycled one, keeping its child views in a ViewHolder stored as the
 * view tag, then bindView fills it from the item at that position. setSelectedValue changes the
 * highlight and asks the list to redraw.
 */
package com.telvivel.welvirix.app.widgets.adapter;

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
import com.telvivel.welvirix.app.utils.extensions.ContextExtensionsKt;
import com.telvivel.welvirix.app.widgets.viewmodels.ItemLabel;

import java.util.List;

import androidx.annotation.NonNull;

public class ColorPickerAlertAdapter extends ArrayAdapter<ItemLabel> {

    private final LayoutInflater inflater;

    private final List<ItemLabel> items;

    /**
     * Compared with each item's subtitle in bindView to decide which row is highlighted.
     */
    private String selectedValue = "";

    public ColorPickerAlertAdapter(final Context context,
                                   final int textViewResourceId,
                                   final List<ItemLabel> items) {
        super(context, textViewResourceId, items);
        // The context must be an Activity, or this cast throws ClassCastException.
        inflater = ((Activity) context).getLayoutInflater();
        // bindView reads rows from this reference instead of calling getItem.
        this.items = items;
    }

    @NonNull
    private ViewHolder createViewHolder(@NonNull final View view) {
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.colorView = view.findViewById(R.id.color_picker_alert_view_list_element_color);
        viewHolder.textView = view.findViewById(R.id.color_picker_alert_view_list_element_text);
        return viewHolder;
    }

    /**
     * Applies the highlight colors, shows or hides the swatch, sets the label's left margin and
     * then the text. An empty or null list does nothing, and a null item leaves the row untouched.
     */
    private void bindView(final int position, @NonNull final View view, @NonNull final ViewHolder viewHolder) {
        if (items != null && !items.isEmpty()) {
            final ItemLabel item = items.get(position);
            if (item != null) {
                final String subTitle = item.getSubtitle();
                if (subTitle != null) {
                    // Selected row: theme backgroundColor behind primaryColor text; any other row
                    // gets a transparent background and onSurfaceColor1 text.
                    if (TextUtils.equals(subTitle, selectedValue)) {
                        view.setBackgroundColor(ContextExtensionsKt.resolveThemeAttribute(getContext(), R.attr.backgroundColor));
                        viewHolder.textView.setTextColor(ContextExtensionsKt.resolveThemeAttribute(getContext(), R.attr.primaryColor));
                    } else {
                        view.setBackgroundColor(ContextExtensionsKt.resolveThemeAttribute(getContext(), R.attr.transparent));
                        viewHolder.textView.setTextColor(ContextExtensionsKt.resolveThemeAttribute(getContext(), R.attr.onSurfaceColor1));
                    }
                }
                final Integer color = item.getColor();
                // The label's parent must be a RelativeLayout for this cast to hold.
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.textView.getLayoutParams();
                // With a color, the swatch is shown and the label is indented by space_s; without
                // one, the swatch is removed from layout and the label is indented by space_l
                // instead.
                if (color != null) {
                    viewHolder.colorView.setImageDrawable(new ColorDrawable(color));
                    viewHolder.colorView.setVisibility(View.VISIBLE);
                    layoutParams.leftMargin = (int) getContext().getResources().getDimension(R.dimen.space_s);
                } else {
                    viewHolder.colorView.setVisibility(View.GONE);
                    layoutParams.leftMargin = (int) getContext().getResources().getDimension(R.dimen.space_l);
                }
                // The params are set again so the changed margin takes effect.
                viewHolder.textView.setLayoutParams(layoutParams);

                final String text = item.getText();
                if (text != null) {
                    viewHolder.textView.setText(text);
                }
            }
        }
    }

    /**
     * notifyDataSetChanged makes the visible rows rebind, so the new highlight appears at once.
     */
    public void setSelectedValue(final String value) {
        this.selectedValue = value;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;

        // A row is inflated and its views are looked up only when there is no recycled view; a
        // recycled row brings its holder back through the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.color_picker_alert_view_list_element, parent, false);
            viewHolder = createViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        bindView(position, view, viewHolder);

        return view;
    }

    /**
     * Caches the swatch and label views of one row so that rebinding skips findViewById.
     */
    static class ViewHolder {
        ImageView colorView;
        TextView textView;
    }

}
