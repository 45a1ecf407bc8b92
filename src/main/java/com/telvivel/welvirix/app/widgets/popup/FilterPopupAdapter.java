/*
 * Draws PopupItems as text rows and keeps at most one selected key, which row taps toggle. The key
 * lives in selectedValue and is exposed as an observable; its setter stores and redraws only when
 * the new value differs. getView compares each item's key with it to choose the selected or normal
 * colors. onItemClick maps the tapped row to an item, toggles its key, updates the observable and
 * then fires itemClicks with that item, or with null when the tap cleared the selection.
 */
package com.telvivel.welvirix.app.widgets.popup;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import reactive.bindings.event.Signal;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.PropertyFactory;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

class FilterPopupAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    @ColorRes
    private int normalColor = R.color.blue3;

    @ColorRes
    private int selectedColor = R.color.hc_blue;

    private final List<PopupItem> items = CollectionUtils.listOf();
    private final LayoutInflater inflater;
    private String selectedValue = null;
    private final Signal<PopupItem> itemClicks = Signal.create();
    /**
     * The getter reads the field directly; the setter leaves both the field and the rows alone
     * when the value is equal to the current one.
     */
    private final PropertyFactory<String> selectedValueState = PropertyFactory.create(
            () -> selectedValue,
            value -> {
                if (!ObjectUtils.isEqual(selectedValue, value)) {
                    selectedValue = value;
                    notifyDataSetChanged();
                }
            });
    private final ResourceHelper resources;

    FilterPopupAdapter(@NonNull Context context, ResourceHelper resources) {
        // The context must be an Activity, or this cast throws.
        this.inflater = ((Activity) context).getLayoutInflater();
        this.resources = resources;
    }

    public ObservableValue<String> getSelectedValueObservable() {
        return selectedValueState;
    }

    Signal<PopupItem> getItemClicks() {
        return this.itemClicks;
    }

    public void setNormalColor(@ColorRes int color) {
        this.normalColor = color;
        notifyDataSetChanged();
    }

    public void setSelectedColor(@ColorRes int color) {
        this.selectedColor = color;
        notifyDataSetChanged();
    }

    public void setItems(List<PopupItem> items) {
        this.items.clear();
        // A null or empty list just leaves the adapter empty; selectedValue is kept even if no new
        // item has that key.
        if ((items != null) && (items.size() > 0)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        return CollectionUtils.isValidIndex(items, position) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's TextView on the recycled view so that it is not looked up again.
     */
    static class ViewHolder {
        TextView label;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widgets_category_and_filter_bar_popup_item,
                                           parent,
                                           false);
            holder = new ViewHolder();
            // The inflated layout's root must be a TextView, since it is cast to one directly.
            holder.label = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PopupItem item = items.get(position);

        boolean selected = ObjectUtils.isEqual(item.getKey(), selectedValue);

        holder.label.setTextColor(resources.getColor(selected ? selectedColor : normalColor));
        holder.label.setBackgroundColor(resources.getColor(selected ? R.color.gray2 : R.color.light1));

        holder.label.setText(item.getLabel());

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        if (parent instanceof ListView) {
            // ListView positions count header views. With one header, a tap at position 1 maps to
            // item 0; taps on headers (negative) or past the last item are ignored.
            position = position - ((ListView) parent).getHeaderViewsCount();
            if ((position < 0) || (position > getCount() - 1)) {
                return;
            }
        }
        PopupItem item = items.get(position);
        // Toggle rule: when "a" is selected, tapping "a" gives null (cleared), and tapping "b"
        // gives "b".
        String value = ObjectUtils.isEqual(item.getKey(), selectedValue) ? null : item.getKey();

        selectedValueState.set(value);
        // Fired after the value is set, so listeners see the new selection; a null payload means
        // the tap cleared it.
        itemClicks.fire(this, (value == null) ? null : item);
        notifyDataSetChanged();
    }
}
