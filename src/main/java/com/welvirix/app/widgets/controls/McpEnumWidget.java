/*
 * Renders an enum-valued control in three forms: a two-line title label, a grid of icon-and-label
 * items with an optional description, and a Picker. Each form subscribes to streams from the
 * nested model through bindings.subscribeBindingOn, which works on the computation scheduler and
 * applies results on the main thread. A tap or pick goes to selectIndex, which writes the index
 * into the model. The model's index stream then feeds back to recolour or move the selection, so
 * views are never updated directly from the click. Subclasses fix the model type T.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.properties.BaseProperty;
import app.properties.ValueProperty;
import app.ui.binding.McpEnumItemComplexBinding;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.Picker;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr;
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValueRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class McpEnumWidget<T extends ValueControl> extends McpBaseWidget<T> {

    protected McpEnumWidget(Context context, ResourceHelper resourceHelper) {
        super(context, resourceHelper);
    }

    /**
     * Half opacity marks a disabled control. The Boolean is unboxed, so the enabled stream must
     * not emit null.
     */
    private static void applyAlpha(TextView label, Boolean isEnabled) {
        label.setAlpha(isEnabled ? 1f : 0.5f);
    }

    /**
     * When the new list is shorter than the old one, it first reports removals counted back from
     * the old end, one for each new element. For example, old size 5 and new size 2 report
     * positions 4 and 3. It then swaps the contents and reports a full data-set change, which
     * rebinds every visible item anyway.
     */
    private static void replaceIcons(List<Drawable> items, RecyclerView.Adapter adapter, List<Drawable> icons) {
        if (icons.size() < items.size()) {
            int len = icons.size();

            for (int i = 0; i < len; i++) {
                adapter.notifyItemRemoved(items.size() - 1 - i);
            }
        }

        items.clear();
        items.addAll(icons);
        adapter.notifyDataSetChanged();
    }

    /**
     * Works like replaceIcons. The label list alone sets the adapter's item count, so this update
     * is what adds or drops grid cells.
     */
    private static void replaceLabels(List<String> items, RecyclerView.Adapter adapter, List<String> labels) {
        if (labels.size() < items.size()) {
            int len = labels.size();

            for (int i = 0; i < len; i++) {
                adapter.notifyItemRemoved(items.size() - 1 - i);
            }
        }

        items.clear();
        items.addAll(labels);
        adapter.notifyDataSetChanged();
    }

    @NonNull
    private RecyclerView.ItemDecoration createItemDecoration() {
        // Falls back to a zero gap when the space_m value cannot be resolved.
        Float extract = DimenAppValueRes.of(R.dimen.space_m).extract(context);
        int spaceDefault = (extract != null) ? extract.intValue() : 0;

        // Only the right and bottom edges get the gap, so cells are separated from their
        // neighbours without an extra leading gap on the left or top.
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 0;
                outRect.bottom = outRect.right = spaceDefault;
                outRect.top = 0;
            }
        };
    }

    @ColorInt
    private int resolveColor(boolean selected) {
        @ColorInt
        Integer extract = ColorAppValueAttr.attrValue(selected ? R.attr.primaryColor : R.attr.onSurfaceColor1).extract(context);
        return (extract != null) ? extract : -1;
    }

    /**
     * A null description hides the whole container and clears the text, so stale text never shows
     * when it reappears.
     */
    private static void setDescriptionText(McpEnumItemComplexBinding binding, Spanned description) {
        binding.descriptionContainer.setVisibility(description == null ? View.GONE : View.VISIBLE);
        binding.description.setText(description == null ? "" : description);
    }

    private void bindDescription(@NonNull McpEnumItemComplexBinding binding) {
        bindings.subscribeBindingOn(observeNestedValue(ValueControl::observeDescription), (Spanned input) -> setDescriptionText(binding, input), Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * Only walks the children the RecyclerView currently has attached. Each child's tag holds its
     * adapter position, set in onBindViewHolder, and Objects.equals matches it against the index,
     * so a null index selects nothing. Cells bound later take their state from the selectedIndex
     * property in onBindViewHolder instead.
     */
    private void highlightSelected(McpEnumItemComplexBinding binding, Integer inputSelected) {
        for (int i = 0, z = binding.complexContent.getChildCount(); i < z; i++) {
            IconTextView text = (IconTextView) binding.complexContent.getChildAt(i);
            boolean selected = Objects.equals(inputSelected, text.getTag());
            int color = resolveColor(selected);
            text.setTextColor(color);
            text.setIcon(DrawableUtils.applyTintSafely(text.getIcon(), color));
            text.setSelected(selected);
        }
    }

    /**
     * Only writes to the model. The widgets pick up the change through their observeIndex
     * subscriptions.
     */
    private void selectIndex(int index) {
        modelSubject.get().setSelectedIndex(index);
    }

    @Override
    protected View createTertiaryView() {
        TextView text = new TextView(context);
        text.setGravity(DeviceUtils.supportsLegacyLayout(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        text.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
        TextViewCompat.setTextAppearance(text, R.style.font_body);
        text.setLines(2);
        text.setEllipsize(TextUtils.TruncateAt.END);
        int paddingH = resources.getDimension(R.dimen.space_m);

        if (DeviceUtils.requiresLegacyLayout(context)) {
            text.setPadding(paddingH, paddingH, paddingH, paddingH);
        }

        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), input -> applyAlpha(text, input), Schedulers.computation(), AndroidSchedulers.mainThread());
        // The title stream is moved to the main thread before it is handed to the binding, on top
        // of the binding's own main-thread observer.
        bindings.subscribeBindingOn(observeNestedValue(ValueControl::observeTitle).observeOn(AndroidSchedulers.mainThread()), text::setText, Schedulers.computation(), AndroidSchedulers.mainThread());

        return text;
    }

    @Override
    protected View createSecondaryView2() {
        McpEnumItemComplexBinding binding = McpEnumItemComplexBinding.inflate(
                LayoutInflater.from(context), null, false);

        final List<String> labels = new ArrayList<>();
        final List<Drawable> icons = new ArrayList<>();
        int columns = resources.getIntegerResource(R.integer.mcp_enum_item_complex_columns);

        // Starts at 0, so cells bound before the model's first index emission show item 0 as
        // selected.
        final BaseProperty<Integer> selectedIndex = ValueProperty.create(0);

        // Keeps a local copy of the model index that onBindViewHolder can read synchronously.
        bindings.subscribeBindingOn(modelSubject.get().observeIndex(), selectedIndex::set, Schedulers.computation(), AndroidSchedulers.mainThread());

        final RecyclerView.Adapter adapter = new RecyclerView.Adapter<ItemHolder>() {
            private void onItemClick(int position, View view) {
                McpEnumWidget.this.selectIndex(position);
            }

            @Override
            public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
                // Icons and labels arrive on separate streams and can differ in length, so a
                // missing entry at this position becomes null.
                String label = position < labels.size() ? labels.get(position) : null;
                Drawable icon = position < icons.size() ? icons.get(position) : null;
                IconTextView itemView = holder.getItemView();

                itemView.setIcon(icon);
                itemView.setText(label);
                // The position tag is what highlightSelected compares against the selected index.
                itemView.setTag(position);
                itemView.setOnClickListener((view) -> onItemClick(position, view));

                boolean selected = selectedIndex.get().equals(position);
                @ColorInt
                int color = resolveColor(selected);
                itemView.setTextColor(color);
                itemView.setIcon(DrawableUtils.applyTintSafely(itemView.getIcon(), color));
                itemView.setSelected(selected);
            }

            @NonNull
            @Override
            public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ItemHolder(new IconTextView(context));
            }

            @Override
            public int getItemCount() {
                // The count follows labels only, so icons beyond the label count are never shown.
                return labels.size();
            }
        };

        binding.complexContent.setAdapter(adapter);
        binding.complexContent.setOverScrollMode(View.OVER_SCROLL_NEVER);

        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        // Turning off change animations keeps full rebinds and recolouring from cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);

        binding.complexContent.setItemAnimator(itemAnimator);
        // The number of grid columns comes from the mcp_enum_item_complex_columns integer
        // resource.
        binding.complexContent.setLayoutManager(new GridLayoutManager(context, columns));
        binding.complexContent.addItemDecoration(createItemDecoration());

        bindings.subscribeBindingOn(observeNestedValue(ValueControl::observeIcons), newIcons -> replaceIcons(icons, adapter, newIcons), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ValueControl::observeChoices), newTexts -> replaceLabels(labels, adapter, newTexts), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ValueControl::observeIndex), index -> highlightSelected(binding, index), Schedulers.computation(), AndroidSchedulers.mainThread());

        bindDescription(binding);

        return binding.getRoot();
    }

    @Override
    protected View createDefaultView() {
        // The Picker gets its item list, enabled state and selected index from the model. A user
        // pick goes back through selectIndex.
        Picker pickerView = new Picker(context);

        bindings.subscribeBindingOn(observeNestedValue(ValueControl::observeChoices), pickerView::setItems, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), pickerView::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ValueControl::observeIndex), pickerView::setSelectedIndex, Schedulers.computation(), AndroidSchedulers.mainThread());

        pickerView.setOnSelectedIndexListener(this::selectIndex);

        return pickerView;
    }

    /**
     * Expects an IconTextView as its item view. Both the getter and the constructor cast to that
     * type and apply the font_status style when the holder is created.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        public IconTextView getItemView() {
            return (IconTextView) itemView;
        }

        public ItemHolder(View itemView) {
            super(itemView);
            ((IconTextView) itemView).setTextFont(R.style.font_status);
        }
    }
}
