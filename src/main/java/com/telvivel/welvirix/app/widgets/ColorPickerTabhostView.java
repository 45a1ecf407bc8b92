/*
 * Shows a two-tab color chooser (a list of predefined colors and a custom color picker with a
 * brightness slider) and keeps it in step with a SettingsViewModel through Rx streams.
 * setViewModel stores the model in an observable property, and every model-driven stream follows
 * whichever non-null model was set last. Streams are bound in onAttachedToWindow and released in
 * onDetachedFromWindow. Each stream is subscribed on the computation scheduler and handled on the
 * main thread, so the handlers can touch views. User actions such as list clicks, tab switches,
 * slider moves and picker changes are written back to the model.
 */
package com.telvivel.welvirix.app.widgets;

import java.util.Objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.widgets.adapter.ColorPickerAlertAdapter;
import com.telvivel.welvirix.app.widgets.color_picker.ComplexColorPicker;
import com.telvivel.welvirix.app.widgets.viewmodels.ItemLabel;
import com.telvivel.welvirix.app.widgets.viewmodels.SettingsViewModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.properties.BaseProperty;
import app.properties.ValueProperty;
import app.bindings.android.ViewEnabledBinder;

public class ColorPickerTabhostView extends RelativeLayout {

    /**
     * Tab indices follow the order in which initViews adds the tabs: predefined first, custom
     * second.
     */
    private static final int PREDEFINED_TAB_INDEX = 0;
    private static final int CUSTOM_TAB_INDEX = 1;

    /**
     * Holds every subscription made in bindStreams; unbindAll on detach drops them all, so each
     * attach starts with a fresh set.
     */
    private final ViewEnabledBinder subscriptions = new LoggingBinder();

    /**
     * Starts empty and is replaced whenever the model's options stream emits.
     */
    private List<ItemLabel> colorItems = CollectionUtils.listOf();
    /**
     * Last list entry matched by setInternalSelectedColor; kept across detach so
     * onAttachedToWindow can scroll back to it.
     */
    private ItemLabel selectedEntry;

    private TabHost tabHost;
    private Slider brightnessSlider;
    private TextView brightnessCurrentLabel;
    private TextView brightnessMinLabel;
    private TextView brightnessMaxLabel;
    private ComplexColorPicker colorPicker;
    private ListView listView;
    private ImageView lastColorImage;
    private ColorPickerAlertAdapter adapter;

    /**
     * Setting this property re-emits to every observeFromViewModel stream, so a model can be
     * supplied before or after the view is attached.
     */
    private final BaseProperty<SettingsViewModel> viewModelRef = ValueProperty.create();

    public ColorPickerTabhostView(Context context) {
        super(context);
        initViews();
    }

    public ColorPickerTabhostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ColorPickerTabhostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Receives sampled picker colors; a null color or a missing model is skipped, otherwise the
     * value goes to setMinValue.
     */
    private void pushColorToViewModel(Integer color) {
        SettingsViewModel viewModel = viewModelRef.get();
        if (viewModel != null && color != null) {
            viewModel.setMinValue(color);
        }
    }

    /**
     * GONE removes the custom tab indicator from the tab strip entirely rather than just hiding
     * it.
     */
    private void updateTabVisibility(Boolean active) {
        tabHost.getTabWidget().getChildTabViewAt(CUSTOM_TAB_INDEX).setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null subtitle matches a null hex; the entry
     * itself must be non-null.
     */
    private static Boolean matchesColor(String colorHex, ItemLabel entry) {
        return entry != null && TextUtils.equals(entry.getSubtitle(), colorHex);
    }

    // Follows the stream selected from the latest non-null view model
    private <T> Observable<T> observeFromViewModel(Func1<SettingsViewModel, Observable<T>> selector) {
        // switchOnNext drops the previous model's inner stream when a new model arrives, so only
        // the newest model's values get through; a null model is filtered out, so clearing the
        // property leaves the last stream running.
        return Observable
                .switchOnNext(viewModelRef.observe()
                        .filter(Objects::nonNull)
                        .map(selector));
    }

    /**
     * Does nothing until the adapter exists and some entry has been selected; the position comes
     * from the adapter's own lookup.
     */
    private void scrollToItem(ItemLabel item) {
        if (listView != null && adapter != null && selectedEntry != null) {
            listView.smoothScrollToPosition(adapter.getPosition(item));
        }
    }

    /**
     * Positions outside the list are ignored, so for example position 0 on an empty list does
     * nothing. The local highlight is updated first, then the model receives the color through
     * setLabel.
     */
    private void selectColorAt(int position) {
        if (colorItems != null && position >= 0 && position < colorItems.size()) {
            ItemLabel item = colorItems.get(position);
            if (item != null) {
                String color = item.getSubtitle();
                setInternalSelectedColor(color);
                SettingsViewModel viewModel = viewModelRef.get();
                if (viewModel != null) {
                    viewModel.setLabel(color);
                }
            }
        }
    }

    /**
     * The label serves as both the tab tag and the indicator text; the content is an existing
     * child view found by id.
     */
    private void addColorTab(String label, int contentId) {
        View tabIndicator = createTabIndicator(tabHost.getContext(), label);
        TabHost.TabSpec spec = tabHost.newTabSpec(label);
        spec.setIndicator(tabIndicator);
        spec.setContent(contentId);
        tabHost.addTab(spec);
    }

    private static View createTabIndicator(Context context, String label) {
        // Inflated without a parent; addTab later attaches the indicator to the tab widget.
        View view = LayoutInflater.from(context).inflate(R.layout.color_picker_tabhost_tabs_bg, null);
        ((TextView) view.findViewById(R.id.tabhost_tab_label)).setText(label);
        return view;
    }

    /**
     * Enables or disables the custom indicator and each of its direct children. Disabling also
     * switches to the predefined tab, so the custom content is not left showing behind a disabled
     * tab.
     */
    private void setCustomTabEnabled(boolean enabled) {
        LinearLayout customTab = (LinearLayout) tabHost.getTabWidget().getChildTabViewAt(CUSTOM_TAB_INDEX);
        if (customTab != null) {
            for (int i = 0; i < customTab.getChildCount(); i++) {
                customTab.getChildAt(i).setEnabled(enabled);
            }
            customTab.setEnabled(enabled);
        }
        if (!enabled) {
            tabHost.setCurrentTab(PREDEFINED_TAB_INDEX);
        }
    }

    private void initViews() {
        // Every field is assigned only when inflation returns a view; later methods assume these
        // lookups succeeded.
        if (View.inflate(getContext(), R.layout.color_picker_tabhost_view, this) != null) {
            this.tabHost = (TabHost) findViewById(R.id.color_picker_tabhost_view_tabhost);
            this.colorPicker = (ComplexColorPicker) findViewById(R.id.color_picker_tabhost_view_complex_color_picker);
            this.listView = (ListView) findViewById(R.id.color_picker_tabhost_view_listview);
            this.brightnessSlider = (Slider) findViewById(R.id.color_picker_tabhost_view_brightness_bar);
            this.brightnessCurrentLabel = (TextView) findViewById(R.id.color_picker_tabhost_brightness_current);
            this.brightnessMinLabel = (TextView) findViewById(R.id.color_picker_tabhost_brightness_min);
            this.brightnessMaxLabel = (TextView) findViewById(R.id.color_picker_tabhost_brightness_max);
            this.lastColorImage = (ImageView) findViewById(R.id.color_picker_tabhost_view_last_color_image_view);

            this.lastColorImage.setOnClickListener(this::onLastColorClicked);

            // A TabHost obtained from a layout must have setup() called before tabs can be added.
            this.tabHost.setup();
            this.tabHost.setOnTabChangedListener(this::onTabChanged);

            addColorTab(getContext().getResources().getString(R.string.colorpickeralertview_tab_predefined), R.id.color_picker_tabhost_view_tab1);
            addColorTab(getContext().getResources().getString(R.string.colorpickeralertview_tab_custom), R.id.color_picker_tabhost_view_tab2);

            this.colorPicker.setBrightnessMinimum(0.1f);
        }
    }

    /**
     * An adapter is only built for a non-empty list, so an empty options list leaves the previous
     * adapter and click listener in place.
     */
    private void setupList() {
        if (colorItems != null && !colorItems.isEmpty()) {
            adapter = new ColorPickerAlertAdapter(getContext(), R.layout.color_picker_alert_view_list_element, colorItems);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this::onListItemClicked);
        }
    }

    private void bindStreams() {
        subscriptions.subscribeBindingOn(observeFromViewModel(SettingsViewModel::getOptions),
                this::onColorsLoaded,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.subscribeBindingOn(observeFromViewModel(SettingsViewModel::isEditable),
                this::selectTabFor,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.subscribeBindingOn(observeFromViewModel(SettingsViewModel::getUnit),
                this::setInternalSelectedColor,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // sample passes on only the latest tint in each 100 ms window, and distinctUntilChanged
        // drops repeats, so a burst of tint updates moves the picker at most about ten times a
        // second.
        subscriptions.subscribeBindingOn(observeFromViewModel(vm -> vm.getTint())
                        .sample(100, TimeUnit.MILLISECONDS)
                        .distinctUntilChanged(),
                this::applyPickerColor,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // combineLatest emits nothing until getMax, getMin and getStepSize have each emitted at
        // least once, and after that it emits on any change. The Triple carries them in that
        // order, and updateBrightnessRange reads them as first, second and third.
        subscriptions.subscribeBindingOn(Observable.combineLatest(
                        observeFromViewModel(SettingsViewModel::getMax),
                        observeFromViewModel(SettingsViewModel::getMin),
                        observeFromViewModel(SettingsViewModel::getStepSize),
                        Triple::new),
                this::updateBrightnessRange,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.subscribeBindingOn(observeFromViewModel(SettingsViewModel::getTextSize),
                brightnessSlider::setStepSize,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // Slider movements flow back into the model as its default value.
        subscriptions.subscribeBindingOn(brightnessSlider.observeValue(),
                this::pushBrightness,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // Only the latest picker color in each 500 ms window reaches the model, so a continuous
        // drag writes at most two colors per second.
        subscriptions.subscribeBindingOn(colorPicker.getColor().observe().sample(500, TimeUnit.MILLISECONDS),
                this::pushColorToViewModel,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.subscribeBindingOn(observeFromViewModel(SettingsViewModel::isActive),
                this::updateTabVisibility,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.subscribeBindingOn(observeFromViewModel(SettingsViewModel::isVisible),
                this::setCustomTabEnabled,
                Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * Resets the picker to the model's getSelectedIndex value, which is used as a color int.
     */
    private void onLastColorClicked(View onClick) {
        SettingsViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            colorPicker.getColor().set(viewModel.getSelectedIndex());
        }
    }

    /**
     * The first item whose subtitle equals the color becomes selectedEntry. If nothing matches,
     * the adapter highlight is cleared to null while selectedEntry keeps its previous value.
     * Nothing happens without a model.
     */
    private void setInternalSelectedColor(String selectedColor) {
        SettingsViewModel viewModel = viewModelRef.get();
        if (viewModel != null && selectedColor != null && colorItems != null) {
            String strippedSelection = null;
            ItemLabel itemLabel = CollectionUtils.find(colorItems, item -> matchesColor(selectedColor, item));
            if (itemLabel != null) {
                strippedSelection = itemLabel.getSubtitle();
                selectedEntry = itemLabel;
                scrollToItem(selectedEntry);
            }

            if (adapter != null) {
                adapter.setSelectedValue(strippedSelection);
            }

            brightnessSlider.invalidate();
        }
    }

    /**
     * Choosing the custom tab marks the model active. Any other tab marks it inactive and selects
     * list position 0 (PREDEFINED_TAB_INDEX reused as the position), which is the first color.
     */
    private void onTabChanged(String tag) {
        SettingsViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            int currentTabIndex = tabHost.getCurrentTab();
            if (currentTabIndex == CUSTOM_TAB_INDEX) {
                viewModel.setActive(true);
            } else {
                viewModel.setActive(false);
                selectColorAt(PREDEFINED_TAB_INDEX);
            }
        }
    }

    private void onListItemClicked(AdapterView<?> adapterView, View view, int i, long l) {
        selectColorAt(i);
    }

    /**
     * Every options emission replaces the list and builds a new adapter.
     */
    private void onColorsLoaded(List<ItemLabel> items) {
        this.colorItems = items;
        setupList();
    }

    private void selectTabFor(Boolean editable) {
        if (editable) {
            tabHost.setCurrentTab(CUSTOM_TAB_INDEX);
        } else {
            tabHost.setCurrentTab(PREDEFINED_TAB_INDEX);
        }
    }

    private void applyPickerColor(Integer tint) {
        if (tint != null) {
            colorPicker.getColor().set(tint);
        }
    }

    /**
     * Labels show rounded percentages; for example, 42.6 becomes "43%".
     */
    private void updateBrightnessRange(Triple<Float, Float, Float> values) {
        brightnessSlider.setMinimum(values.getFirst());
        brightnessMinLabel.setText(Math.round(values.getFirst()) + "%");
        brightnessSlider.setMaximum(values.getSecond());
        brightnessMaxLabel.setText(Math.round(values.getSecond()) + "%");
        brightnessSlider.setValue(values.getThird());
        brightnessCurrentLabel.setText(Math.round(values.getThird()) + "%");
    }

    private void pushBrightness(Float value) {
        SettingsViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            viewModel.setDefaultValue(value);
        }
    }

    @Nullable
    public Integer getCurrentPickerColor() {
        return colorPicker.getColor().get();
    }

    /**
     * Streams are rebound on every attach because detach unbinds them. The last-color preview is
     * painted from getSelectedIndex used as a color int.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindStreams();

        SettingsViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            lastColorImage.setImageDrawable(new ColorDrawable(viewModel.getSelectedIndex()));
        }

        scrollToItem(selectedEntry);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.unbindAll();
    }

    public void setViewModel(SettingsViewModel viewModel) {
        viewModelRef.set(viewModel);
    }
}
