/*
 * Renders a list of SelectableItem entries as text rows and tracks one selected key that toggles
 * on click. setItems fills the list. getView inflates or reuses a row and colours its text by
 * comparing each item key with selectedKey. onItemClick adjusts the position for list headers,
 * flips the selection through selectedKeyState and publishes the clicked item, or null on
 * deselection, on selectionSubject. Changes to colours, items or the key call notifyDataSetChanged
 * so visible rows are redrawn.
 */
package com.telvivel.welvirix.app.widgets.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import app.events.EventBus;
import app.properties.AccessorProperty;
import app.properties.BaseProperty;

/**
 * A BaseAdapter turning a list of SelectableItem objects into views. Used by the SelectionPopup.
 */
class SelectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    @AttrRes
    private int normalTextColor = R.attr.onSurfaceColor1;
    @AttrRes
    private int selectedTextColor = R.attr.primaryColor;
    
    /**
     * Owned by the adapter: setItems replaces its contents rather than the reference, so the field
     * can stay final.
     */
    private final List<SelectableItem> items = CollectionUtils.listOf(new SelectableItem[0]);

    private final LayoutInflater inflater;
    
    /**
     * Key of the selected item, or null when nothing is selected.
     */
    private String selectedKey = null;

    /**
     * Exposes selectedKey as a property through the getter and setter, so outside writes go
     * through setSelectedKey and redraw the rows.
     */
    private final AccessorProperty<String> selectedKeyState = AccessorProperty.of(() -> getSelectedKey(), key -> setSelectedKey(key));

    private final EventBus<SelectableItem> selectionSubject = EventBus.create();

    private final ResourceHelper resourceHelper;


    private String getSelectedKey() {
        return selectedKey;
    }

    private void setSelectedKey(String key) {
        // Only a real change redraws the rows, so setting the same key twice does no extra work.
        if (!ObjectUtils.isEqual(selectedKey, key)) {
            selectedKey = key;
            notifyDataSetChanged();
        }
    }

    SelectionAdapter(@NonNull Context context, ResourceHelper resourceHelper) {
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        inflater = ((Activity) context).getLayoutInflater();
        this.resourceHelper = resourceHelper;
    }
    
    EventBus<SelectableItem> getSelectionSubject() {
        return selectionSubject;
    }
    
    /**
     * Observe selectedKey property.
     * @return property observing ui state of selected item.
     */
    public BaseProperty<String> getSelectedKeyState() {
        return selectedKeyState;
    }

    public void setNormalTextColor(@AttrRes int attrRef) {
        normalTextColor = attrRef;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null instead of throwing.
        return CollectionUtils.isValidIndex(items, position) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when setItems
        // reorders entries.
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View view;
        ViewHolder vh;

        // Without a recycled view a new row is inflated and its TextView is cached in a ViewHolder
        // tag; a recycled row reuses that holder. The layout's root must be a TextView for the
        // cast to hold.
        if (convertView == null) {
            view = inflater.inflate(R.layout.widgets_category_and_filter_bar_popup_item, parent, false);
            vh = new ViewHolder();
            vh.textView = (TextView) view;
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }

        SelectableItem item = items.get(position);

        // Text colour comes from a theme attribute: the selected colour when the item key equals
        // selectedKey, otherwise the normal one.
        vh.textView.setTextColor(resourceHelper.getThemeColor(ObjectUtils.isEqual(item.getKey(), selectedKey) ? selectedTextColor : normalTextColor));
        vh.textView.setBackgroundColor(resourceHelper.getThemeColor(R.attr.backgroundColor));
        vh.textView.setText(item.name());
        return view;
    }

    public void setSelectedTextColor(@AttrRes int attrRef) {
        selectedTextColor = attrRef;
        notifyDataSetChanged();
    }

    public void setItems(List<SelectableItem> items) {
        this.items.clear();
        // A null or empty argument leaves the list empty.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent instanceof ListView) {
            // Header views shift the position of the list items
            int headerViewsCount = ((ListView) parent).getHeaderViewsCount();

            // Example: with one header, a click at position 3 maps to item index 2, while position
            // 0 becomes -1 and is rejected below.
            position = position - headerViewsCount;

            if (position < 0 || position > getCount() - 1) {
                // it is one of the headerView
                return;
            }

        }
        SelectableItem item = items.get(position);

        // Clicking the item that is already selected clears the selection (key null); any other
        // item becomes selected.
        final String key = ObjectUtils.isEqual(item.getKey(), selectedKey) ? null : item.getKey();

        selectedKeyState.set(key);

        // Subscribers get the clicked item, or null when the click cleared the selection;
        // selectedKeyState is set first, so listeners reading the key see the new value.
        selectionSubject.send(this, key == null ? null : item);

        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView textView;
    }
}
