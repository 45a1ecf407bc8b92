/*
 * Adds an expand button and an optional detail view to the generic settings row, and keeps whether
 * the detail is open in the bound TextualSetting. The detail layout comes from the subclass
 * through getDetailViewStubId and is inflated once in the constructor, hidden at first. Tapping
 * the button, or binding a setting whose expanded state is true, calls expandDetail or
 * collapseDetail, which update the view, the button and the model together. On phones a posted
 * step after layout places the detail below the title area and chooses between a one-line and a
 * vertical arrangement.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.settings.generic.items.TextualSetting;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.ExpandButton;

import rx.android.schedulers.AndroidSchedulers;

public abstract class SettingsExpandableListItem extends SettingsGenericListItem {

    protected ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    protected ExpandButton expandButton;
    protected View detailView;
    private ViewStub detailViewStub;

    public SettingsExpandableListItem(Context context) {
        super(context);
        initExpandableViews();
    }

    public SettingsExpandableListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExpandableViews();
    }

    public SettingsExpandableListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExpandableViews();
    }

    /**
     * Runs from the constructor, so getDetailViewStubId is called before a subclass's own fields
     * are initialized; it should return a constant layout id, and 0 means no detail view.
     */
    protected void initExpandableViews() {
        expandButton = (ExpandButton) findViewById(R.id.settings_expandable_list_item_expand_button);

        detailViewStub = (ViewStub) findViewById(R.id.settings_expandable_list_item_detail_view_stub);
        inflateDetailView(getDetailViewStubId());

        // With no detail view the tap does nothing; otherwise the button's current state picks
        // collapse or expand.
        expandButton.setOnClickListener(v -> {
            if (detailView != null) {
                if (expandButton.isExpanded()) {
                    collapseDetail();
                } else {
                    expandDetail();
                }
            }
        });

        applyDirectionLayout();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        expandButton.setEnabled(enabled);
    }

    @Override
    public void bind(SettingCell client) {
        // A recycled row starts collapsed; the bound setting's view model and expanded state may
        // open it again.
        if (detailView != null) {
            detailView.setVisibility(GONE);
        }
        expandButton.setExpanded(false);
        super.bind(client);

        if (client instanceof TextualSetting) {
            final TextualSetting settingsTextItem = (TextualSetting) client;

            binder.bind(settingsTextItem.observeTitle()
                                   .observeOn(AndroidSchedulers.mainThread()),
                     expandButton::setText);

            // Only an expanded state is applied; the row was collapsed above.
            boolean isExpanded = settingsTextItem.getExpandedState()
                                                 .get();
            if (isExpanded) {
                expandDetail();
            }
        }
    }

    @Override
    protected int getContentViewStubId() {
        return R.layout.settings_expandable_list_item;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Posted so the sizes read below come from the finished layout; changed is the value from
        // this layout pass.
        post(() -> {
            if (changed && DeviceInfo.isPhone(getContext())) {
                int mainHeight = getTextViewContainer().getHeight();
                int expandButtonHeight = expandButton.getVisibility() == VISIBLE ? expandButton.getHeight() : 0;
                // The detail's top margin is the title container height minus the visible expand
                // button height, e.g. 120 - 48 = 72 px; an invisible or gone button counts as 0.
                int detailHeight = mainHeight - expandButtonHeight;

                if (detailView != null) {
                    RelativeLayout.LayoutParams spacerParams = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
                    spacerParams.setMargins(0, detailHeight, 0, 0);
                    detailView.requestLayout();
                }
                if (!fitsOnOneLine()) {
                    applyVerticalLayout();
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                                               RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(ALIGN_PARENT_TOP);

                    getContentView().setLayoutParams(layoutParams);
                }
            }
        });
    }

    protected abstract int getDetailViewStubId();

    /**
     * Needs a detail view and a bound TextualSetting, since it casts the view model; storing the
     * expanded state lets bind reopen the detail on the next bind.
     */
    protected void expandDetail() {
        detailView.setVisibility(VISIBLE);
        expandButton.setExpanded(true);
        ((TextualSetting) getSettingsViewModel()).getExpandedState()
                                                 .set(true);
    }

    protected void collapseDetail() {
        detailView.setVisibility(GONE);
        expandButton.setExpanded(false);
        ((TextualSetting) getSettingsViewModel()).getExpandedState()
                                                 .set(false);
    }

    /**
     * Layout id 0 skips inflation and leaves detailView null; a ViewStub can be inflated only
     * once, so this must not run again.
     */
    private void inflateDetailView(final int layoutResource) {
        if (layoutResource != 0) {

            detailViewStub.setLayoutResource(layoutResource);
            detailView = detailViewStub.inflate();
            detailView.setVisibility(GONE);
        }
    }

    /**
     * Phones use RelativeLayout rules, with the button on the right and content and title at the
     * top; other devices set top gravity on LinearLayout params, so the casts require matching
     * parent layouts.
     */
    private void applyDirectionLayout() {
        if (DeviceInfo.isPhone(getContext())) {
            ((RelativeLayout.LayoutParams) expandButton.getLayoutParams())
                    .addRule(ALIGN_PARENT_RIGHT);
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) getContentView().getLayoutParams());
            layoutParams.addRule(ALIGN_PARENT_TOP);
            layoutParams.addRule(ALIGN_PARENT_LEFT);
            ((RelativeLayout.LayoutParams) getTextViewContainer().getLayoutParams())
                    .addRule(ALIGN_PARENT_TOP);
        } else {
            ((LinearLayout.LayoutParams) getTextViewContainer().getLayoutParams()).gravity = Gravity.TOP;
            ((LinearLayout.LayoutParams) getContentView().getLayoutParams()).gravity = Gravity.TOP;
        }
    }

    @Override
    protected boolean fitsOnOneLine() {
        int componentMargin = resourceHelper.getDimension(R.dimen.settings_item_margin);

        // Children are measured without limits to get their natural widths; the line needs the
        // title container, the expand button and three margins, e.g. 300 + 200 + 3 × 16 = 548,
        // which fits in a 720 px row.
        int unspecifiedMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measureChildren(unspecifiedMeasureSpec, unspecifiedMeasureSpec);

        int lineLength = getTextViewContainer().getMeasuredWidth() + expandButton.getMeasuredWidth() + (componentMargin * 3);
        return lineLength <= getWidth();
    }
}
