/*
 * Lays out one setting row as up to six child views stacked in four bands. The top band splits
 * into a left header and a right primary half, then come a full-width subtitle band, a band with a
 * right-side and a left-side view, and a full-width footer. Subclasses pick the content by
 * overriding the create hooks, which buildViews calls through attachChildViews before it binds
 * each slot's enabled state to a view-model stream. onMeasure stores band heights and column
 * widths in fields that onLayout reads afterwards, and views that are missing or GONE take no
 * space.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import reactive.bindings.command.Command;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingsItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.LightButton;
import com.telvivel.welvirix.app.widgets.buttons.ShareButton;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEnumButton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingDetailItem<T extends InfoSettingsItem> extends SettingItem<T> {

    /**
     * Each field holds one factory result: headerView from createTitleView, primaryView from
     * createPrimaryView, secondaryView from createSubtitleView, tertiaryView from
     * createSecondaryView, quaternaryView from createQuaternaryView and footerView from
     * createTertiaryView. Any of them may be null and is then skipped by measure, layout and the
     * enable bindings.
     */
    private View headerView, primaryView, secondaryView, tertiaryView, quaternaryView, footerView;

    /**
     * Band heights computed by onMeasure and reused by onLayout to stack the bands. primaryHeight
     * is the top band, the taller of header and primary, and tertiaryHeight is the band shared by
     * the tertiary and quaternary views.
     */
    private int primaryHeight = 0, secondaryHeight = 0, tertiaryHeight = 0, footerHeight = 0;
    /**
     * spacing is the horizontal gap between the two columns. totalWidth and leftWidth are set in
     * onMeasure and read in onLayout, so layout relies on a prior measure pass.
     */
    private int spacing, totalWidth, leftWidth, controlHeight;

    public SettingDetailItem(Context context, T vm, ResourceHelper resourceHelper) {
        super(context, vm, resourceHelper);
        initDimensions();
    }

    private void initDimensions() {
        // Phones get the smaller space_m gap and other devices get space_l.
        spacing = resources.getDimension(DeviceInfo.isPhone(getContext()) ? R.dimen.space_m : R.dimen.space_l);
        controlHeight = resources.getDimension(R.dimen.control_height);
        // The view id is set to the item's sort order.
        this.setId(viewModel.getSortOrder());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reset on each pass so that a view which turned GONE since the last measure contributes
        // nothing.
        primaryHeight = 0;
        secondaryHeight = 0;
        tertiaryHeight = 0;
        footerHeight = 0;
        totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Left column is half the width minus half the gap. For example, width 1000 and spacing 32
        // give leftWidth 484, and the right column then spans 516 to 1000, also 484 wide.
        leftWidth = (totalWidth / 2) - (spacing / 2);
        int sizeOfControl = MeasureSpec.makeMeasureSpec(controlHeight, MeasureSpec.EXACTLY);
        int wrapContent = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int leftSpec = MeasureSpec.makeMeasureSpec(leftWidth, MeasureSpec.EXACTLY);
        int rightSpec = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY);
        // Header, primary and footer are first measured at their natural height, then re-measured
        // at exactly controlHeight if they came out shorter, so these bands are never shorter than
        // one control. For example, 40 px of text with controlHeight 48 becomes 48.
        if (headerView != null) {
            headerView.measure(leftSpec, wrapContent);
            if (headerView.getMeasuredHeight() < controlHeight) {
                headerView.measure(leftSpec, sizeOfControl);
            }
        }
        if (primaryView != null) {
            primaryView.measure(leftSpec, wrapContent);
            if (primaryView.getMeasuredHeight() < controlHeight) {
                primaryView.measure(leftSpec, sizeOfControl);
            }
        }
        if (secondaryView != null) {
            secondaryView.measure(rightSpec, wrapContent); // secondary height can be more than 1 line
        }
        // Tertiary and quaternary views are always measured at exactly controlHeight, whatever
        // their content.
        if (tertiaryView != null) {
            tertiaryView.measure(leftSpec, sizeOfControl);
        }
        if (quaternaryView != null) {
            quaternaryView.measure(leftSpec, sizeOfControl);
        }
        if (footerView != null) {
            footerView.measure(rightSpec, wrapContent);
            if (footerView.getMeasuredHeight() < controlHeight) {
                footerView.measure(rightSpec, sizeOfControl);
            }
        }

        // Every present view was measured above, but only views that aren't GONE add height here.
        if (headerView != null && headerView.getVisibility() != GONE) {
            primaryHeight = headerView.getMeasuredHeight();
        }
        if (primaryView != null && primaryView.getVisibility() != GONE) {
            final int viewHeight = primaryView.getMeasuredHeight();
            if (primaryHeight < viewHeight) {
                primaryHeight = viewHeight;
            }
        }
        if (secondaryView != null && secondaryView.getVisibility() != GONE) {
            secondaryHeight = secondaryView.getMeasuredHeight();
        }
        // Tertiary and quaternary share one band. Tertiary's height is used when it is visible,
        // otherwise quaternary's.
        if (tertiaryView != null && tertiaryView.getVisibility() != GONE) {
            tertiaryHeight = tertiaryView.getMeasuredHeight();
        } else if (quaternaryView != null && quaternaryView.getVisibility() != GONE) {
            tertiaryHeight = quaternaryView.getMeasuredHeight();
        }
        if (footerView != null && footerView.getVisibility() != GONE) {
            footerHeight = footerView.getMeasuredHeight();
        }
        int totalHeight = primaryHeight + secondaryHeight + tertiaryHeight + footerHeight;
        // For example, a top band of 48 and a subtitle of 30 with no tertiary or footer give 78
        // plus space_m.
        if (secondaryHeight > 0 && (tertiaryHeight + footerHeight == 0)) { //give a little more padding at the bottom when the secondary view is the last one shown
            totalHeight += resources.getDimension(R.dimen.space_m);
        }
        setMeasuredDimension(totalWidth, totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bands stack from the top using the heights cached by onMeasure: header left and primary
        // right, then the subtitle across, then tertiary right and quaternary left side by side,
        // then the footer across.
        if (headerView != null && headerView.getVisibility() != GONE) {
            int viewHeight = headerView.getMeasuredHeight();
            headerView.layout(0, 0, leftWidth, 0 + viewHeight);
        }
        if (primaryView != null && primaryView.getVisibility() != GONE) {
            int viewHeight = primaryView.getMeasuredHeight();
            primaryView.layout(leftWidth + spacing, 0, totalWidth, 0 + viewHeight);
        }
        if (secondaryView != null && secondaryView.getVisibility() != GONE) {
            int viewHeight = secondaryView.getMeasuredHeight();
            secondaryView.layout(0, 0 + primaryHeight, totalWidth, 0 + primaryHeight + viewHeight);
        }
        if (tertiaryView != null && tertiaryView.getVisibility() != GONE) {
            int viewHeight = tertiaryView.getMeasuredHeight();
            tertiaryView.layout(leftWidth + spacing, 0 + primaryHeight + secondaryHeight, totalWidth, 0 + primaryHeight + secondaryHeight + viewHeight);
        }
        if (quaternaryView != null && quaternaryView.getVisibility() != GONE) {
            int viewHeight = quaternaryView.getMeasuredHeight();
            // Left half of the same band the tertiary view uses on the right.
            quaternaryView.layout(0, 0 + primaryHeight + secondaryHeight, leftWidth, 0 + primaryHeight + secondaryHeight + viewHeight);
        }
        if (footerView != null && footerView.getVisibility() != GONE) {
            int viewHeight = footerView.getMeasuredHeight();
            footerView.layout(0, 0 + primaryHeight + secondaryHeight + tertiaryHeight, totalWidth, 0 + primaryHeight + secondaryHeight + tertiaryHeight + viewHeight);
        }
    }

    @Override
    public void buildViews() {
        // Children are created first because the lambdas below read the slot fields when they
        // fire.
        attachChildViews();
        // Enables this view itself, while each slot's subtree is toggled separately below. The
        // subtitle flag drives tertiaryView, the icon flag drives quaternaryView and the detail
        // flag drives footerView.
        subscriptions.bindScheduled(viewModel.getEnabledState(), this::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.isTitleEnabled(), enabled -> setChildrenEnabled(headerView, enabled), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.isPrimaryEnabled(), enabled -> setChildrenEnabled(primaryView, enabled), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.isSecondaryEnabled(), enabled -> setChildrenEnabled(secondaryView, enabled), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.isSubtitleEnabled(), enabled -> setChildrenEnabled(tertiaryView, enabled), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.isIconEnabled(), enabled -> setChildrenEnabled(quaternaryView, enabled), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.isDetailEnabled(), enabled -> setChildrenEnabled(footerView, enabled), Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * Sets the flag on a view and, recursively, on every descendant, so a button nested inside a
     * FrameLayout wrapper follows too. A null root, meaning an empty slot, is ignored.
     */
    private void setChildrenEnabled(View root, Boolean enabled) {
        if (root != null) {
            root.setEnabled(enabled);
            if (root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                for (int i = 0; i < group.getChildCount(); i++) {
                    setChildrenEnabled(group.getChildAt(i), enabled);
                }
            }
        }
    }

    private void attachChildViews() {
        headerView = createTitleView();
        primaryView = createPrimaryView();
        secondaryView = createSubtitleView();
        tertiaryView = createSecondaryView();
        quaternaryView = createQuaternaryView();
        footerView = createTertiaryView();

        // Children are added in slot order, and null slots are skipped so only real views join the
        // hierarchy.
        if (headerView != null) {
            addView(headerView);
        }
        if (primaryView != null) {
            addView(primaryView);
        }
        if (secondaryView != null) {
            addView(secondaryView);
        }
        if (tertiaryView != null) {
            addView(tertiaryView);
        }
        if (quaternaryView != null) {
            addView(quaternaryView);
        }
        if (footerView != null) {
            addView(footerView);
        }
    }

    /**
     * Default header is an icon-and-text label whose text comes from the subtitle stream and whose
     * icon comes from the icon stream.
     */
    protected View createTitleView() {
        final IconTextView title = new IconTextView(getContext());
        title.setTextFont(viewModel.getTitleStyle());
        title.setTextColorStateList(resources.getColorStateList(viewModel.getTitleColor()));
        int verticalPadding = resources.getDimension(R.dimen.setting_item_text_margin);
        title.setTextMargins(0, verticalPadding, 0, verticalPadding);
        title.setFirstLineAligned(true);
        subscriptions.bindScheduled(viewModel.getSubtitle(), title::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getIcon(), title::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
        return title;
    }

    protected View createSubtitleView() {
        Observable<String> description = viewModel.getSubtitleText();
        // A null stream means the item has no subtitle, so the slot stays empty. An empty string
        // instead keeps the view but sets it to GONE.
        if (description == null) {
            return null;
        }
        final TextView descriptionView = new TextView(getContext());
        descriptionView.setGravity(Gravity.CENTER_VERTICAL);
        descriptionView.setTextAppearance(getContext(), viewModel.getSubtitleStyle());
        subscriptions.bindScheduled(viewModel.getSubtitleColor(), color -> descriptionView.setTextColor(resources.getColor(color)), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(description, text -> {
            descriptionView.setText(text);
            descriptionView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());
        return descriptionView;
    }

    /**
     * Wraps a style-dependent button in a full-size FrameLayout, aligned right and centred
     * vertically. Every style except LIGHT gets a blue text color selector, using
     * hcblue_text_selector for the HC_BLUE variants. LIGHT instead gets a minimum width of
     * control_height plus top and bottom margins of space_xs. The button's text follows the given
     * stream, and its taps are bound to the command.
     */
    protected View createButtonLayout(SettingItem2.ItemStyle style, Observable<String> observable, Command command) {
        TextButton button = null;

        final Context context = getContext();
        final FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buttonLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        switch (style) {
            case TRANSPARENT:
                button = new TransparentButton(context);
                button.setTextColorStateList(R.color.blue1_text_selector);
                break;
            case TRANSPARENT_HC_BLUE:
                button = new TransparentButton(context);
                button.setTextColorStateList(R.color.hcblue_text_selector);
                break;
            case EXTERNAL_LINK:
                button = new ExternalLinkButton(context);
                button.setTextColorStateList(R.color.blue1_text_selector);
                break;
            case EXTERNAL_LINK_HC_BLUE:
                button = new ExternalLinkButton(context);
                button.setTextColorStateList(R.color.hcblue_text_selector);
                break;
            case INTERNAL_LINK:
                button = new InternalLinkButton(context);
                button.setTextColorStateList(R.color.blue1_text_selector);
                break;
            case INTERNAL_LINK_HC_BLUE:
                button = new InternalLinkButton(context);
                button.setTextColorStateList(R.color.hcblue_text_selector);
                break;
            case LIGHT:
                int buttonVerticalMargin = resources.getDimension(R.dimen.space_xs);
                button = new LightButton(context);
                button.setMinimumWidth(resources.getDimension(R.dimen.control_height));
                buttonLayoutParams.topMargin = buttonVerticalMargin;
                buttonLayoutParams.bottomMargin = buttonVerticalMargin;
                break;
            case SHARE:
                button = new ShareButton(context);
                button.setTextColorStateList(R.color.blue1_text_selector);
                break;
            case ENUM:
                button = new TransparentEnumButton(context);
                button.setTextColorStateList(R.color.blue1_text_selector);
                break;
        }

        layout.addView(button, buttonLayoutParams);
        subscriptions.bindScheduled(observable, button::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindButton(command, button);
        return layout;
    }

    /**
     * These hooks return null by default, so a bare item has only a header and a subtitle.
     * Subclasses override them to fill the primary slot, the tertiary slot (createSecondaryView),
     * the quaternary slot and the footer (createTertiaryView).
     */
    protected View createPrimaryView() {
        return null;
    }

    protected View createSecondaryView() {
        return null;
    }

    protected View createTertiaryView() {
        return null;
    }

    protected View createQuaternaryView() {
        return null;
    }
}
