/*
 * Presents an enum-valued item in three forms: a wheel picker, a two-line text of the current
 * value title, and a grid of icon-and-title cells with a description below. Every widget is driven
 * by ItemBindings or ProgramViewModel streams through subscriptions.bindScheduled, which is given
 * the computation and main-thread schedulers. User choices never change the widgets directly. The
 * picker listener and the grid click handlers call selectValueAt on the current item, and the
 * highlight follows only what the getCurrentValueIndex stream sends back. In the grid, the titles
 * and icons lists and a local selectedIndex value are shared between the stream bindings and the
 * adapter.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.Picker;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class EnumItemPresenter<T extends ItemBindings> extends McpItemViewBase<T> {
    /**
     * The holder's item view is itself the IconTextView created in onCreateViewHolder. The font is
     * set once here, so recycled cells keep it and onBindViewHolder only changes the icon, text,
     * tag, colors and click handling.
     */
    private class IconViewHolder extends RecyclerView.ViewHolder {
        public IconViewHolder(View itemView) {
            super(itemView);
            ((IconTextView) itemView).setTextFont(R.style.font_roboto_light_15);
        }

        public IconTextView getIconView() {
            return (IconTextView) itemView;
        }
    }

    public EnumItemPresenter(Context context, ResourceHelper resourceHelper) {
        super(context, resourceHelper);
    }

    @Override
    protected View createDefaultView() {
        // The picker is configured entirely through the bindings below. Its selection listener is
        // its only path back to the model, and it goes through selectValueAt on the current item.
        final Picker picker = new Picker(context);

        // On tablets the picker gets space_m padding on the left and right only; phones get no
        // padding.
        final int m = resources.getDimension(R.dimen.space_m);

        // if running on tablet, pad the whole element
        if (DeviceInfo.isTablet(context))
            picker.setPadding(m, 0, m, 0);

        // update texts of wheel picker based on items
        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getLocalizedValidValues), PickerItemsSetter.create(picker), Schedulers.computation(), AndroidSchedulers.mainThread());
        // update picker enabled property based on ui enabled state
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), PickerEnabledAction.create(picker), Schedulers.computation(), AndroidSchedulers.mainThread());
        // update item index based on models current index
        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getCurrentValueIndex), position -> picker.setSelectedIndex(position), Schedulers.computation(), AndroidSchedulers.mainThread());

        // notify view model of updated index
        picker.setOnSelectedIndexListener(position -> item.get().selectValueAt(position));

        return picker;
    }

    @Override
    protected View createBodyView() {
        // create and configure text view
        final TextView textView = new TextView(context);
        // Phones center the text vertically and keep it start-aligned, while other devices center
        // it both ways.
        textView.setGravity(DeviceInfo.isPhone(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        textView.setTextColor(resources.getColor(R.color.blue2));
        textView.setTextAppearance(context, R.style.font_roboto_light_15);
        // Two fixed lines with an end ellipsis keep the height constant however long the current
        // value title is.
        textView.setLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        final int m = resources.getDimension(R.dimen.space_m);

        // if running on tablet, pad the whole element
        if (DeviceInfo.isTablet(context))
            textView.setPadding(m, m, m, m);

        // fade view based on ui enabled state
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), enabled -> {
            // A disabled UI is shown at half opacity rather than hidden, so the text keeps its
            // place in the layout.
            textView.setAlpha(enabled ? 1.0f : 0.5f);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getCurrentValueTitle).observeOn(AndroidSchedulers.mainThread()), LabelTextSetter.create(textView), Schedulers.computation(), AndroidSchedulers.mainThread());

        return textView;
    }

    @Override
    protected View createTailView() {
        // The layout is inflated without a parent, so the caller is the one that attaches the
        // returned view.
        final View view = LayoutInflater.from(context).inflate(R.layout.mcp_enum_item_complex, null);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.mcp_enum_item_complex_content);

        final LinearLayout descriptionLinearLayout = (LinearLayout) view.findViewById(R.id.mcp_enum_item_complex_description_container);
        final TextView descriptionTextView = (TextView) view.findViewById(R.id.mcp_enum_item_complex_description);

        // These are the adapter's backing lists. Each is replaced wholesale by its own binding
        // below, so the two can briefly differ in length.
        final List<String> titles = new ArrayList<>();
        final List<Drawable> icons = new ArrayList<>();

        // The grid column count comes from an integer resource, and the cell spacing uses the same
        // space_m dimension as the padding elsewhere.
        final int columns = resources.getIntegerResource(R.integer.mcp_enum_item_complex_columns);
        final int spacing = resources.getDimension(R.dimen.space_m);

        // holds the currently selected index
        final ObservableValue<Integer> selectedIndex = ((BaseObservable) null).create(0);
        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getCurrentValueIndex), IntegerValueSetter.create(selectedIndex), Schedulers.computation(), AndroidSchedulers.mainThread());

        final RecyclerView.Adapter<IconViewHolder> recyclerViewAdapter = new RecyclerView.Adapter<IconViewHolder>() {
            @Override
            public void onBindViewHolder(IconViewHolder holder, int position) {
                // Each lookup is bounded separately because getItemCount follows titles only. With
                // 4 titles and 3 icons, position 3 is bound with a null icon.
                final String text = position < titles.size() ? titles.get(position) : null;
                final Drawable drawable = position < icons.size() ? icons.get(position) : null;

                final IconTextView iconView = holder.getIconView();
                iconView.setIcon(drawable);
                iconView.setText(text);
                // The boxed position stored here is what the selection binding below compares
                // against the emitted index.
                iconView.setTag(position);
                // A click only sends the bound position to the model. The cell's highlight changes
                // only when getCurrentValueIndex emits.
                iconView.setOnClickListener(clickedView -> item.get().selectValueAt(position));

                final boolean selected = selectedIndex.get() == position;
                final int color = resources.getColor(selected ? R.color.hc_blue : R.color.blue2);
                iconView.setTextColor(color);
                // The icon already set on the view is tinted with the same color as the text:
                // hc_blue when selected and blue2 otherwise.
                iconView.setIcon(DrawableUtils.tintDrawable(iconView.getIcon(), color));
                iconView.setSelected(selected);
            }

            @Override
            public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new IconViewHolder(new IconTextView(context));
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        };

        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell gets space_m of spacing to its right and below it, and none on top or
                // to the left.
                outRect.left = 0;
                outRect.right = spacing;
                outRect.bottom = spacing;
                outRect.top = 0;
            }
        });

        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getValidValueIcons), (List<Drawable> items) -> {
            if (items.size() < icons.size()) {
                final int delta = items.size();
                for (int i = 0; i < delta; i++)
                    recyclerViewAdapter.notifyItemRemoved(icons.size() - 1 - i);
            }
            // Replacing the contents and then calling notifyDataSetChanged rebinds every cell, so
            // the icons and their tinting follow the new list.
            icons.clear();
            icons.addAll(items);
            recyclerViewAdapter.notifyDataSetChanged();
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getLocalizedValidValues), (List<String> items) -> {
            if (items.size() < titles.size()) {
                final int delta = items.size();
                for (int i = 0; i < delta; i++)
                    recyclerViewAdapter.notifyItemRemoved(titles.size() - 1 - i);
            }
            // The same replace-then-rebind step applies to titles, and since getItemCount returns
            // titles.size(), this list sets the number of cells.
            titles.clear();
            titles.addAll(items);
            recyclerViewAdapter.notifyDataSetChanged();
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getCurrentValueIndex), selected -> {
            // Only children currently attached to the RecyclerView are recolored here; cells bound
            // later take their color from selectedIndex in onBindViewHolder.
            final int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final IconTextView iconTextView = (IconTextView) recyclerView.getChildAt(i);
                // Compares the emitted index with the boxed tag by numeric value.
                final boolean itemSelected = selected != null && selected.equals(iconTextView.getTag());
                final int color = resources.getColor(itemSelected ? R.color.hc_blue : R.color.blue2);
                iconTextView.setTextColor(color);
                iconTextView.setIcon(DrawableUtils.tintDrawable(iconTextView.getIcon(), color));
                iconTextView.setSelected(itemSelected);
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getCurrentValueDescription), description -> {
            // A null description hides the whole container and clears the text. Any non-null
            // value, even an empty one, makes the container visible.
            descriptionLinearLayout.setVisibility(description == null ? View.GONE : View.VISIBLE);
            descriptionTextView.setText(description != null ? description : "");
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        return view;
    }

}
