package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import view.binding.ButtonBinder;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base row of the generic settings list, written from its subclasses and GenericSettingsFragment:
 * a text block (the cell's icon, title and description) and, next to it, the content view that a
 * subclass names through getContentViewStubId (a switch, a button, a slider...). Phones lay the row
 * out in this RelativeLayout; other devices put text and content side by side in a LinearLayout.
 * bind drops the bindings of the previously bound cell, so a recycled row follows only its new cell.
 */
public abstract class SettingsGenericListItem extends RelativeLayout implements SettingsItemBindable {

    protected ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    /**
     * Every binding of the row goes through this binder, so rebinding drops them together.
     */
    protected final ButtonBinder binder = new ButtonBinder();

    private View textViewContainer;
    private TextView titleView;
    private TextView descriptionView;
    private View contentView;
    private SettingCell settingsViewModel;

    public SettingsGenericListItem(Context context) {
        super(context);
        initViews();
    }

    public SettingsGenericListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SettingsGenericListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The layout inflated into the content stub; 0 leaves the row without a content view.
     */
    protected abstract int getContentViewStubId();

    private void initViews() {
        boolean phone = DeviceInfo.isPhone(getContext());
        inflate(getContext(), phone ? R.layout.settings_generic_list_item : R.layout.settings_generic_list_item_tablet, this);

        textViewContainer = findViewById(R.id.settings_generic_list_item_text_container);
        titleView = (TextView) findViewById(R.id.settings_generic_list_item_title);
        descriptionView = (TextView) findViewById(R.id.settings_generic_list_item_description);

        ViewStub contentStub = (ViewStub) findViewById(R.id.settings_generic_list_item_content_stub);
        int contentLayout = getContentViewStubId();
        if (contentLayout != 0) {
            contentStub.setLayoutResource(contentLayout);
            contentView = contentStub.inflate();
        } else {
            contentStub.setVisibility(GONE);
        }

        int horizontalPadding = resourceHelper.getDimension(R.dimen.settings_item_horizontal_padding);
        int verticalPadding = resourceHelper.getDimension(R.dimen.settings_item_padding);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    @Override
    public void bind(SettingCell cell) {
        binder.unsubscribeAll();
        settingsViewModel = cell;
        if (cell != null) {
            bindViewModel(cell);
        }
    }

    /**
     * Binds title, description, icon, enabled state and visibility of the cell; subclasses add the
     * bindings of their content view.
     */
    public void bindViewModel(SettingCell item) {
        binder.bind(item.getTitle().observe().observeOn(AndroidSchedulers.mainThread()), title -> titleView.setText(title));
        binder.bind(item.getDescription().observe().observeOn(AndroidSchedulers.mainThread()), this::setDescription);
        binder.bind(item.getIcon().observe().observeOn(AndroidSchedulers.mainThread()), this::setIcon);
        binder.bind(item.getEnabled().observe().observeOn(AndroidSchedulers.mainThread()),
                enabled -> setEnabled(!Boolean.FALSE.equals(enabled)));
        binder.bind(item.getVisible().observe().observeOn(AndroidSchedulers.mainThread()),
                visible -> setVisibility(Boolean.FALSE.equals(visible) ? GONE : VISIBLE));
    }

    /**
     * Drops the row padding, for rows shown inside a padded container.
     */
    @Override
    public void reset() {
        setPadding(0, 0, 0, 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        descriptionView.setEnabled(enabled);
    }

    public SettingCell getSettingsViewModel() {
        return settingsViewModel;
    }

    /**
     * Null when getContentViewStubId returns 0.
     */
    protected View getContentView() {
        return contentView;
    }

    protected View getTextViewContainer() {
        return textViewContainer;
    }

    /**
     * Measures text block and content unconstrained; they fit side by side when both plus three
     * item margins are not wider than the row.
     */
    protected boolean fitsOnOneLine() {
        int componentMargin = resourceHelper.getDimension(R.dimen.settings_item_margin);
        int unspecifiedMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measureChildren(unspecifiedMeasureSpec, unspecifiedMeasureSpec);
        int contentWidth = contentView != null ? contentView.getMeasuredWidth() : 0;
        return textViewContainer.getMeasuredWidth() + contentWidth + (componentMargin * 3) <= getWidth();
    }

    /**
     * Phone layout only: the content moves below the text block, aligned to the start.
     */
    protected void applyVerticalLayout() {
        placeContentBelowText(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Phone layout only: the content spans the row's width below the text block (sliders and
     * progress bars).
     */
    protected void moveContentBelowText() {
        placeContentBelowText(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void placeContentBelowText(int contentWidth) {
        if (contentView == null || !(contentView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(BELOW, textViewContainer.getId());
        params.addRule(ALIGN_PARENT_START);
        params.topMargin = resourceHelper.getDimension(R.dimen.settings_item_margin);
        contentView.setLayoutParams(params);
    }

    private void setDescription(String description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
    }

    private void setIcon(Drawable icon) {
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }
}
