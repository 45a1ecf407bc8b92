/*
 * Renders one enum-style setting row: title, icon and detail text, a selection button that opens a
 * picker, and an expand button that shows or hides a list of extra picker rows. bind drops all
 * earlier subscriptions and ties each view to a stream from the setting, delivered on the main
 * thread. When the setting is a TextInputSettingItem, bind also wires the picker, the expanded
 * state and the extra rows. Pickers are not shown here: a DialogConfig carrying a builder, a tag
 * and a tap listener is posted on the event bus, and the listener passes the chosen index back to
 * the setting or extra model. reset switches to the tablet layout, which extra rows built later
 * also apply.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.util.Pair;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.settings.generic.items.TextInputSettingItem;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.PickerAlertView;
import com.telvivel.welvirix.app.widgets.buttons.DarkEllipsisButton;
import com.telvivel.welvirix.app.widgets.buttons.ExpandButton;

import org.greenrobot.eventbus.EventBus;

import view.binding.ButtonBinder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SettingsEnumExpandableListItem extends RelativeLayout implements SettingsItemBindable {

    /**
     * Tag posted with the main selection dialog; it has the same value in every row.
     */
    public final String primaryAlertTag = "PRIMARY_SELECTION_ALERT_TAG";
    /**
     * Joined to an extra model's tag key, so extra pickers with different keys get different tags.
     */
    public final String secondaryAlertTagPrefix = "SECONDARY_SELECTION_ALERT_TAG_PREFIX_";

    /**
     * Describes one extra row: its label, its button text, the picker's option list paired with
     * the preselected index, the message used as the picker title, and the key for its dialog tag;
     * select receives the index chosen in the picker.
     */
    public interface ExtraItemModel {

        String getLabel();

        String getButtonText();

        Pair<List<String>, Integer> getOptions();

        void select(int index);

        String getMessage();

        String getTagKey();
    }

    protected AppContainer component;
    protected ResourceHelper resourceHelper;
    protected EventBus eventBus;

    /**
     * Holds every stream subscription of the current binding; bind and detaching from the window
     * clear all of it.
     */
    protected final ButtonBinder subscriptions;
    private List<Subscription> extraSubscriptions;

    /**
     * The setting from the last bind; the picker listener reads it when the tap happens, so it
     * acts on the setting bound at that moment.
     */
    private SettingCell item;

    private IconTextView mainIconText;
    private TextView detailText;
    private DarkEllipsisButton selectionButton;
    private TextView extraText;
    private ExpandButton expandButton;
    private LinearLayout extraContainer;

    // Tablet Layout
    private boolean tabletLayout = false;
    /**
     * Looked up only on tablets in initViews and null on phones; reset checks each for null before
     * use.
     */
    private View visibleContainerSpace;
    private View expandControlSpace;
    private FrameLayout expandButtonContainer;

    /**
     * All three constructors set up the same services and an empty subscription list before
     * initViews, which needs resourceHelper.
     */
    public SettingsEnumExpandableListItem(Context context) {
        super(context);

        component = AppContainer.getInstance();
        resourceHelper = component.getResourceHelper();
        eventBus = component.getEventBus();
        subscriptions = new ButtonBinder();
        extraSubscriptions = CollectionUtils.listOf();

        initViews();
    }

    public SettingsEnumExpandableListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        component = AppContainer.getInstance();
        resourceHelper = component.getResourceHelper();
        eventBus = component.getEventBus();
        subscriptions = new ButtonBinder();
        extraSubscriptions = CollectionUtils.listOf();

        initViews();
    }

    public SettingsEnumExpandableListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        component = AppContainer.getInstance();
        resourceHelper = component.getResourceHelper();
        eventBus = component.getEventBus();
        subscriptions = new ButtonBinder();
        extraSubscriptions = CollectionUtils.listOf();

        initViews();
    }

    private void initViews() {
        // Inflates into this view itself, so the lookups below search its own children; the tablet
        // spacer views are looked up only when DeviceInfo reports a tablet.
        inflate(getContext(), R.layout.settings_enum_expandable_list_item, this);

        mainIconText = (IconTextView) findViewById(R.id.settings_enum_expandable_list_item_main_text_view);
        detailText = (TextView) findViewById(R.id.settings_enum_expandable_list_item_detail_text_view);
        selectionButton = (DarkEllipsisButton) findViewById(R.id.settings_enum_expandable_list_item_main_selection_button);
        extraText = (TextView) findViewById(R.id.settings_enum_expandable_list_item_extra_text);
        expandButton = (ExpandButton) findViewById(R.id.settings_enum_expandable_list_item_expand_button);
        extraContainer = (LinearLayout) findViewById(R.id.settings_enum_expandable_list_item_extra_item_container);

        if (DeviceInfo.isTablet(getContext())) {
            visibleContainerSpace = findViewById(R.id.settings_enum_expandable_list_item_visible_container_space_view);
            expandControlSpace = findViewById(R.id.settings_enum_expandable_list_item_expand_control_container_space_view);
            expandButtonContainer = (FrameLayout) findViewById(R.id.settings_enum_expandable_list_item_expand_control_container_expand_button_container);
        }

        // Default padding and gray2 background; reset later sets the padding to zero.
        int horizontalPadding = resourceHelper.getDimension(R.dimen.settings_item_horizontal_padding);
        int verticalPadding = resourceHelper.getDimension(R.dimen.settings_item_padding);
        this.setBackgroundColor(resourceHelper.getColor(R.color.gray2));
        this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    @Override
    public void bind(SettingCell inItem) {
        item = inItem;

        // Clearing first means a reused row stops receiving the previous setting's updates before
        // new streams are attached.
        subscriptions.unsubscribeAll();

        subscriptions.bind(inItem.getIcon().observe().observeOn(AndroidSchedulers.mainThread()),
                        this::setMainIcon);

        subscriptions.bind(inItem.getTitle().observe().observeOn(AndroidSchedulers.mainThread()),
                        this::setMainText);

        subscriptions.bind(inItem.getDescription().observe().observeOn(AndroidSchedulers.mainThread()),
                        this::setDetailText);

        // The setting's validity stream sets this row's enabled flag.
        subscriptions.bind(item.isValid().observeOn(AndroidSchedulers.mainThread()),
                        this::setEnabled);

        // Cleared on every bind so a setting that is not a TextInputSettingItem leaves no picker
        // from an earlier setting on the button.
        selectionButton.setOnClickListener(null);

        if (inItem instanceof TextInputSettingItem) {
            TextInputSettingItem enumItem = (TextInputSettingItem) inItem;

            // distinctUntilChanged skips repeats, so the button text is rewritten only when the
            // selection label changes.
            subscriptions.bind(enumItem.getSelectedText().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()),
                            s -> selectionButton.setText(s));
            selectionButton.setOnClickListener(v -> showSelectionAlert());

            // Read once per bind, unlike the other values, so a later change appears only after
            // the next bind.
            extraText.setText(enumItem.getExtraText());

            subscriptions.bind(enumItem.getExpandedState().observe().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()),
                            this::setExpandedState);

            subscriptions.bind(enumItem.observeExpandButtonText().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()),
                    expandButton::setText);

            // The tap only flips the model's expanded state, based on the button's current state;
            // the view follows through the expanded-state subscription above.
            expandButton.setOnClickListener(v -> enumItem.getExpandedState().set(!expandButton.isExpanded()));

            // debounce renders only the last list of a burst: lists arriving 10 ms and 30 ms apart
            // produce one render, 50 ms after the last.
            subscriptions.bind(enumItem.getExtraItems().debounce(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()),
                            this::renderExtraItems);
        }
    }

    @Override
    public void reset() {
        // Padding is dropped on every device. The tablet branch also sets tabletLayout, which
        // renderExtraItems reads, so extra rows rendered before reset keep the phone layout until
        // the next render.
        this.setPadding(0, 0, 0, 0);

        if (DeviceInfo.isTablet(getContext())) {
            tabletLayout = true;

            // Tablet layout: texts align right, both spacers get weight 2 and become visible, and
            // the selection button and expand button container get the fixed control_width_tablet
            // width with weight 0.
            if (mainIconText != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainIconText.getLayoutParams();
                layoutParams.addRule(ALIGN_PARENT_RIGHT);
                mainIconText.setLayoutParams(layoutParams);
                mainIconText.setGravity(Gravity.RIGHT);
            }

            if (detailText != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailText.getLayoutParams();
                layoutParams.addRule(ALIGN_PARENT_RIGHT);
                detailText.setLayoutParams(layoutParams);
                detailText.setGravity(Gravity.RIGHT);
            }

            if (visibleContainerSpace != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) visibleContainerSpace.getLayoutParams();
                layoutParams.weight = 2.0f;
                visibleContainerSpace.setLayoutParams(layoutParams);
                visibleContainerSpace.setVisibility(View.VISIBLE);
            }

            if (selectionButton != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) selectionButton.getLayoutParams();
                layoutParams.width = resourceHelper.getDimension(R.dimen.control_width_tablet);
                layoutParams.weight = 0.0f;
                selectionButton.setLayoutParams(layoutParams);
            }

            if (extraText != null) {
                extraText.setGravity(Gravity.RIGHT);
            }

            if (expandControlSpace != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) expandControlSpace.getLayoutParams();
                layoutParams.weight = 2.0f;
                expandControlSpace.setLayoutParams(layoutParams);
                expandControlSpace.setVisibility(View.VISIBLE);
            }

            if (expandButtonContainer != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) expandButtonContainer.getLayoutParams();
                layoutParams.width = resourceHelper.getDimension(R.dimen.control_width_tablet);
                layoutParams.weight = 0.0f;
                expandButtonContainer.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching stops every stream; a re-attached row shows no new values until bind runs
        // again.
        subscriptions.unsubscribeAll();
    }

    private void setMainText(String mainText) {
        if (mainIconText != null) {
            // Null or empty text hides the title instead of leaving an empty view; the font is
            // reapplied on each update.
            mainIconText.setVisibility(mainText != null && !mainText.equals("") ? View.VISIBLE : View.GONE);
            mainIconText.setText(mainText);
            mainIconText.setTextFont(R.style.font_settings_content_item_title);
        }
    }

    private void setMainIcon(Drawable icon) {
        if (mainIconText != null) {
            mainIconText.setIcon(icon);
        }
    }

    private void setDetailText(String detailTextString) {
        if (detailText != null) {
            // Same rule as the title: null or empty text hides the detail view.
            detailText.setVisibility(detailTextString != null && !detailTextString.equals("") ? View.VISIBLE : View.GONE);
            detailText.setText(detailTextString);
        }
    }

    private void showSelectionAlert() {
        // The cast holds because only a TextInputSettingItem bind installs the click listener that
        // calls this; title and message are read from the setting at the moment of the tap.
        TextInputSettingItem enumItem = (TextInputSettingItem) item;
        Pair<List<String>, Integer> parameters = enumItem.getOptions();
        PickerAlertView.PickerAlertViewBuilder builder = (PickerAlertView.PickerAlertViewBuilder) new PickerAlertView.PickerAlertViewBuilder()
                .optionList(parameters.first)
                .selectedIndex(parameters.second)
                .setTitle(item.getTitle().get())
                .setMessage(item.getDescription().get());

        ButtonTapListener listener = (which, alertView) -> {
            // Only a button index of 1 applies the picker's selection; any other index leaves the
            // setting unchanged.
            if (which == 1) {
                int selectedItem = ((PickerAlertView) alertView).getSelectedIndex();
                TextInputSettingItem enumItem1 = ((TextInputSettingItem) item);
                enumItem1.select(selectedItem);
            }
        };

        // The dialog is shown by whatever receives DialogConfig on the event bus; this row only
        // supplies the builder, tag and listener.
        eventBus.post(new DialogConfig(builder, primaryAlertTag, listener));
    }

    private void setExpandedState(boolean expanded) {
        // The container visibility is always set, but the button is updated only when its state
        // differs, e.g. a collapsed button receiving false is left as is.
        final boolean stateChanged = expandButton.isExpanded() != expanded;

        extraContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        if (stateChanged) {
            expandButton.setExpanded(expanded);
        }
    }

    private void renderExtraItems(List<ExtraItemModel> extraItems) {
        // Each render rebuilds the container: old rows are removed and the subscriptions held in
        // extraSubscriptions are dropped before new rows are made; a null list leaves the
        // container empty.
        extraContainer.removeAllViews();

        for (Subscription extraSubscription : extraSubscriptions) {
            subscriptions.unsubscribe(extraSubscription);
        }

        if (extraItems != null) {
            for (final ExtraItemModel model : extraItems) {
                SettingsEnumExpandableExtraItem extraItem = new SettingsEnumExpandableExtraItem(this.getContext());
                extraItem.setLabelText(model.getLabel());
                extraItem.setButtonText(model.getButtonText());
                // Each row's listener captures its own model, so tapping it opens that model's
                // picker.
                extraItem.setButtonClickListener(() -> showExtraAlert(model));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                int componentMargin = resourceHelper.getDimension(R.dimen.settings_item_horizontal_margin);
                params.setMargins(0, componentMargin, 0, componentMargin);

                if (tabletLayout) {
                    extraItem.applyTabletLayout();
                }

                extraContainer.addView(extraItem, params);
            }
        }
    }

    private void showExtraAlert(final ExtraItemModel model) {
        Pair<List<String>, Integer> parameters = model.getOptions();
        PickerAlertView.PickerAlertViewBuilder builder = (PickerAlertView.PickerAlertViewBuilder) new PickerAlertView.PickerAlertViewBuilder()
                .optionList(parameters.first)
                .selectedIndex(parameters.second)
                .setTitle(model.getMessage());

        ButtonTapListener listener = (which, alertView) -> {
            if (which == 1) {
                int selectedOption = ((PickerAlertView) alertView).getSelectedIndex();
                model.select(selectedOption);
            }
        };

        // The tag is the prefix plus the model's key, e.g. key "quality" gives
        // SECONDARY_SELECTION_ALERT_TAG_PREFIX_quality, which differs from the main tag and from
        // other keys' tags.
        eventBus.post(new DialogConfig(builder, secondaryTag(model.getTagKey()), listener));
    }

    private String secondaryTag(String tagKey) {
        return secondaryAlertTagPrefix + tagKey;
    }

    /**
     * A row inside the expanded container: a label and a selection button, with a spacer used only
     * by the tablet layout; as an inner class it reads the outer row's resourceHelper.
     */
    protected class SettingsEnumExpandableExtraItem extends LinearLayout {
        private final TextView labelView;
        private final DarkEllipsisButton selectionButton;

        private final View spacer;

        public SettingsEnumExpandableExtraItem(Context context) {
            super(context);
            inflate(getContext(), R.layout.settings_enum_expandable_extra_list_item, this);
            setOrientation(LinearLayout.HORIZONTAL);

            this.labelView = (TextView) findViewById(R.id.settings_enum_expandable_extra_list_item_text);
            this.selectionButton = (DarkEllipsisButton) findViewById(R.id.settings_enum_expandable_extra_list_item_selection_button);
            this.spacer = findViewById(R.id.settings_enum_expandable_extra_list_item_spacer);
        }

        public void setLabelText(String label) {
            labelView.setText(label);
        }

        public void setButtonText(String buttonText) {
            selectionButton.setText(buttonText);
        }

        public void setButtonClickListener(final rx.functions.Action0 clickListener) {
            // A null listener clears the button's click handler; otherwise the Action0 runs on
            // each click.
            selectionButton.setOnClickListener(clickListener != null ? (view) -> clickListener.call() : null);
        }

        @Override
        public void setEnabled(boolean enabled) {
            // Only the selection button's enabled state changes; super is not called, so this
            // row's own enabled flag stays as it was.
            selectionButton.setEnabled(enabled);
        }

        /**
         * Mirrors the outer tablet layout: right-aligned label, fixed-width button with weight 0,
         * and a visible spacer with weight 2.
         */
        public void applyTabletLayout() {
            if (labelView != null) {
                labelView.setGravity(Gravity.RIGHT);
            }

            if (selectionButton != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) selectionButton.getLayoutParams();
                layoutParams.width = resourceHelper.getDimension(R.dimen.control_width_tablet);
                layoutParams.weight = 0.0f;
                selectionButton.setLayoutParams(layoutParams);
            }

            if (spacer != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spacer.getLayoutParams();
                layoutParams.weight = 2.0f;
                spacer.setLayoutParams(layoutParams);
                spacer.setVisibility(View.VISIBLE);
            }
        }
    }

}
