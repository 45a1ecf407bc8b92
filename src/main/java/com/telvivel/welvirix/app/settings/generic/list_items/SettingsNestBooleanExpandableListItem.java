/*
 * Builds a settings row with a main on/off switch for a boolean feature and a foldable list of
 * per-appliance switches, one for each Nest appliance. All wiring happens in bind: when the cell
 * is a BoolFeatureViewModel, its streams drive the switch, expand button, extra text and foldable
 * container, and changes to the main switch go back through setNestExpanded. Each emitted
 * household is passed to bindDetails, which rebuilds the appliance rows. Each appliance toggle is
 * saved to the database and reported to the view model. Every binding is owned by one Binder,
 * which is cleared on rebind and on detach.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bindings.Binder;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.settings.generic.items.BoolFeatureViewModel;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.Switch;
import com.telvivel.welvirix.app.widgets.buttons.ExpandButton;

import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Shows an item with a switch for a boolean setting and an expandable list of switches, one per Nest appliance.
 */
public class SettingsNestBooleanExpandableListItem extends RelativeLayout implements SettingsItemBindable {

    /**
     * Looked up from the AppContainer singleton in each constructor, so the container must be set
     * up before any instance is built.
     */
    protected final ResourceHelper resourceHelper;
    protected final DatabaseManager databaseManager;
    /**
     * Holds every binding of the row, the detail-row bindings included, so unsubscribeAll ends all
     * of them at once.
     */
    protected final Binder subscriptions;
    /**
     * Only the bindings made for the current appliance rows, so bindDetails can end those without
     * touching the main bindings.
     */
    private final List<Subscription> detailSubscriptions;

    private IconTextView mainTextView;
    private TextView detailTextView;
    private ExpandButton expandButton;
    private TextView extraTextView;
    private Switch switchView;
    private View mainSwitchContainer;
    private LinearLayout foldableContainer;
    private LinearLayout extraSwitchContainer;
    /**
     * The cell passed to the latest bind; appliance toggles use it to report back to the view
     * model.
     */
    private SettingCell setting;

    public SettingsNestBooleanExpandableListItem(Context context) {
        super(context);

        resourceHelper = AppContainer.getInstance().getResourceHelper();
        databaseManager = AppContainer.getInstance().getDatabaseManager();
        detailSubscriptions = CollectionUtils.listOf();
        subscriptions = new Binder();

        initViews();
    }

    public SettingsNestBooleanExpandableListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        resourceHelper = AppContainer.getInstance().getResourceHelper();
        databaseManager = AppContainer.getInstance().getDatabaseManager();
        detailSubscriptions = CollectionUtils.listOf();
        subscriptions = new Binder();

        initViews();
    }

    public SettingsNestBooleanExpandableListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        resourceHelper = AppContainer.getInstance().getResourceHelper();
        databaseManager = AppContainer.getInstance().getDatabaseManager();
        detailSubscriptions = CollectionUtils.listOf();
        subscriptions = new Binder();

        initViews();
    }

    /**
     * Inflates the layout into this view and caches its children; every constructor calls this, so
     * the fields are set before bind can run.
     */
    private void initViews() {
        inflate(getContext(), R.layout.settings_nest_boolean_expandable_list_item, this);

        mainTextView = (IconTextView) findViewById(R.id.settings_expandable_boolean_list_item_main_text_view);
        detailTextView = (TextView) findViewById(R.id.settings_expandable_boolean_list_item_detail_text_view);
        mainSwitchContainer = findViewById(R.id.settings_expandable_boolean_list_item_main_switch_container);
        expandButton = (ExpandButton) findViewById(R.id.settings_expandable_boolean_list_item_expand_button);
        extraTextView = (TextView) findViewById(R.id.settings_expandable_boolean_list_item_extra_text);
        switchView = (Switch) findViewById(R.id.settings_expandable_boolean_list_item_switch);
        foldableContainer = (LinearLayout) findViewById(R.id.settings_expandable_boolean_list_item_foldable_container);
        extraSwitchContainer = (LinearLayout) findViewById(R.id.settings_expandable_boolean_list_item_extra_bool_switch_container);

        int paddingSide = resourceHelper.getDimension(R.dimen.settings_item_horizontal_padding);
        int padding = resourceHelper.getDimension(R.dimen.settings_item_padding);
        setBackgroundColor(resourceHelper.getColor(R.color.gray2));
        setPadding(paddingSide, padding, paddingSide, padding);
    }

    @Override
    public void bind(final SettingCell setting) {
        // Bind may run again with a different cell on the same view, so the old bindings are
        // cleared first; otherwise the previous cell's streams would keep writing into these
        // views.
        this.setting = setting;
        subscriptions.unsubscribeAll();
        subscriptions.bind(setting.getIcon().observe().observeOn(AndroidSchedulers.mainThread()), this::setMainIcon);
        subscriptions.bind(setting.getTitle().observe().observeOn(AndroidSchedulers.mainThread()), this::setMainText);
        subscriptions.bind(setting.getDescription().observe().observeOn(AndroidSchedulers.mainThread()), this::setDetailText);
        // The row's enabled state follows isValid, and the setEnabled method of this view is used
        // as the target.
        subscriptions.bind(setting.isValid().observeOn(AndroidSchedulers.mainThread()), this::setEnabled);

        if (setting instanceof BoolFeatureViewModel) {
            BoolFeatureViewModel boolViewModel = (BoolFeatureViewModel) setting;
            // Only updates the switch when it shows a different value, so the switch-state binding
            // below does not receive a redundant set.
            subscriptions.bind(boolViewModel.getSingleMemberState().observeOn(AndroidSchedulers.mainThread()), (Boolean value) -> {
                if (value != switchView.checkedState.get()) {
                    switchView.checkedState.set(value);
                }
            });
            // skip(1) drops the first value the switch state emits after subscribing, so only
            // later changes are pushed to setNestExpanded.
            subscriptions.bind(switchView.checkedState.observe().skip(1).observeOn(AndroidSchedulers.mainThread()), boolViewModel::setNestExpanded);
            // The expand button is shown only when the feature has several members and is removed
            // from the layout otherwise.
            subscriptions.bind(boolViewModel.hasSeveralMembers().observeOn(AndroidSchedulers.mainThread()), value -> expandButton.setVisibility(value ? View.VISIBLE : View.GONE));
            subscriptions.bind(boolViewModel.getExpandButtonTitle().observeOn(AndroidSchedulers.mainThread()), value -> {
                expandButton.setText(value);
                // The new title can change the button's size, so the view is redrawn and laid out
                // again.
                invalidate();
                this.requestLayout();
            });
            subscriptions.bind(boolViewModel.expanded.observe().observeOn(AndroidSchedulers.mainThread()), value -> {
                // Reads the button state before the container is changed, and setExpanded is only
                // called when it differs from the view model's value.
                boolean currentValue = expandButton.isExpanded();
                foldableContainer.setVisibility(value ? View.VISIBLE : View.GONE);
                if (currentValue != value) {
                    expandButton.setExpanded(value);
                }
            });
            // A click only flips the view model's expanded value; the binding above then shows or
            // hides the container and syncs the button.
            expandButton.setOnClickListener(v -> boolViewModel.expanded.set(!expandButton.isExpanded()));
            // The extra text line is visible only when there is a single member; its text comes
            // from the next binding.
            subscriptions.bind(boolViewModel.hasSingleMember().observeOn(AndroidSchedulers.mainThread()), value -> extraTextView.setVisibility(value ? View.VISIBLE : View.GONE));
            subscriptions.bind(boolViewModel.getSingleMemberTitle().observeOn(AndroidSchedulers.mainThread()), (String value) -> {
                extraTextView.setText(value);
                invalidate();
                this.requestLayout();
            });
            // Each household value rebuilds the appliance rows; a null value just clears them.
            subscriptions.bind(boolViewModel.observeNestHousehold().observeOn(AndroidSchedulers.mainThread()), value -> bindDetails(value));
        }
    }

    @Override
    public void reset() {
        final int padding = getPaddingLeft();
        final int padding2 = getPaddingBottom();
        setPadding(padding, getPaddingTop(), 0, padding2);
        if (mainTextView != null) {
            RelativeLayout.LayoutParams params = (LayoutParams) mainTextView.getLayoutParams();
            // Adding ALIGN_PARENT_RIGHT to the existing params keeps the rules already set in the
            // layout.
            params.addRule(ALIGN_PARENT_RIGHT);
            mainTextView.setLayoutParams(params);
            mainTextView.setGravity(Gravity.RIGHT);
        }

        if (detailTextView != null) {
            RelativeLayout.LayoutParams params = (LayoutParams) detailTextView.getLayoutParams();
            params.addRule(ALIGN_PARENT_RIGHT);
            detailTextView.setLayoutParams(params);
            detailTextView.setGravity(Gravity.RIGHT);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainSwitchContainer.getLayoutParams();
        params.width = resourceHelper.getDimension(R.dimen.control_width_tablet);
        params.weight = 0;
        mainSwitchContainer.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) foldableContainer.getLayoutParams();
        params2.width = resourceHelper.getDimension(R.dimen.control_width_tablet);
        params2.weight = 0;
        foldableContainer.setLayoutParams(params2);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends all bindings once the row leaves the window; a later bind starts from an empty
        // Binder.
        subscriptions.unsubscribeAll();
    }

    private void setMainText(final String text) {
        if (mainTextView != null) {
            // Null and empty titles both hide the text view, so an empty title takes up no space.
            mainTextView.setVisibility(text == null || text.equals("") ? View.GONE : View.VISIBLE);
            mainTextView.setText(text);
            // The title font is applied again on every update.
            mainTextView.setTextFont(R.style.font_settings_content_item_title);
        }
    }

    private void setMainIcon(Drawable icon) {
        if (mainTextView != null) {
            mainTextView.setIcon(icon);
        }
    }

    private void setDetailText(final String text) {
        if (detailTextView != null) {
            detailTextView.setVisibility(text == null || text.equals("") ? View.GONE : View.VISIBLE);
            detailTextView.setText(text);
        }
    }

    private void bindDetails(NestFeature nesStructure) {
        // Old rows are removed and only their own subscriptions are ended, so the main bindings of
        // the row keep running.
        extraSwitchContainer.removeAllViews();
        for (Subscription subscription : detailSubscriptions) {
            subscriptions.unsubscribe(subscription);
        }
        detailSubscriptions.clear();

        // A null household leaves the container empty.
        if (nesStructure != null) {
            List<NestHomeAppliance> appliances = nesStructure.getItems();
            // Sorts the list returned by getItems in place by product name, so rows show in that
            // order.
            Collections.sort(appliances, new SortComparators.ByProductNameComparator());
            for (final NestHomeAppliance appliance : appliances) {
                SettingsBooleanExpandableDetailItem item = new SettingsBooleanExpandableDetailItem(getContext());
                HomeAppliance2 data = appliance.getApplianceType();
                // Appliances without an appliance type get no row.
                if (data != null) {
                    item.setText(data.getAlias());
                    // The switch starts at the appliance's stored active flag, and every row is
                    // enabled only when the household itself is active.
                    item.getSwitchProperty().set(appliance.getActive());
                    item.setEnabled(nesStructure.getActive());
                    // skip(1) drops the first emitted value, so building the row does not write to
                    // the database; the returned subscription is kept so the next rebuild can end
                    // it.
                    detailSubscriptions.add(subscriptions.bind(item.getSwitchProperty().observe().observeOn(AndroidSchedulers.mainThread()).skip(1), value -> {
                        // Writes only when the value really changed: the appliance is updated,
                        // saved with insertOrReplace, and then reported to the view model.
                        if (appliance.getActive() != value) {
                            appliance.setActive(value);
                            databaseManager.getDaoSession().insertOrReplace(appliance);
                            // Reporting needs a bound BoolFeatureViewModel; for other cells the
                            // change is only saved.
                            if (SettingsNestBooleanExpandableListItem.this.setting != null && SettingsNestBooleanExpandableListItem.this.setting instanceof BoolFeatureViewModel) {
                                ((BoolFeatureViewModel) setting).setMemberEnabled(appliance, value);
                            }
                        }
                    }));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int paddingTop = resourceHelper.getDimension(R.dimen.settings_item_horizontal_margin);
                    int paddingRight = DeviceInfo.isTablet(getContext()) ? resourceHelper.getDimension(R.dimen.control_internal_padding) : 0;
                    // setMargins takes left, top, right, bottom, so the tablet-only indent is a
                    // left margin, phones get 0, and the same vertical margin is used above and
                    // below.
                    params.setMargins(paddingRight, paddingTop, 0, paddingTop);
                    extraSwitchContainer.addView(item, params);
                }
            }
        }
    }

    /**
     * One appliance row: a label and a switch whose checked state is exposed as an observable
     * value.
     */
    protected class SettingsBooleanExpandableDetailItem extends LinearLayout {

        private final TextView textView;
        private final Switch switchView;

        /**
         * The layout is inflated into this row and set horizontal, so the label and switch sit
         * side by side.
         */
        public SettingsBooleanExpandableDetailItem(Context context) {
            super(context);
            inflate(getContext(), R.layout.settings_boolean_expandable_details_list_item, this);
            setOrientation(HORIZONTAL);
            textView = (TextView) findViewById(R.id.settings_boolean_expandable_details_list_item_text);
            switchView = (Switch) findViewById(R.id.settings_boolean_expandable_details_list_item_switch);
        }

        public void setText(final String text) {
            textView.setText(text);
        }

        /**
         * Returns the switch's own checked state, so setting it moves the switch and its emissions
         * report user toggles.
         */
        public ObservableValue<Boolean> getSwitchProperty() {
            return switchView.checkedState;
        }

        @Override
        public void setEnabled(boolean enabled) {
            switchView.setEnabled(enabled);
        }
    }
}
