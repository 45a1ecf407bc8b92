/*
 * Lays out a settings row of up to six optional child views in four stacked rows and binds them to
 * a SettingDetailViewModel. Subclasses supply children through the create*View hooks, and
 * initialize() builds them with createAndAddViews(). It then ties one view-model flag to the
 * enabled state of each child. onMeasure() sizes the children and stores each row's height in
 * fields that onLayout() reads to place them, so layout depends on the measure pass before it. Row
 * one holds the first and second views side by side, row two the third view at full width, row
 * three the fifth view on the left half and the fourth on the right, and row four the sixth view
 * at full width.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import app.presence.PresenceStateSource;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingDetailViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.ShareButton;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEnumButton;

import kotlin.Pair;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingDetailItem<T extends SettingDetailViewModel> extends SettingItem<T> {
    /**
     * ObjectAnimator resolves this property name to the drawable's setAlpha(int), which matches
     * the ofInt animators in flashBackgroundOverlay.
     */
    private static final String ALPHA_PROPERTY = "alpha";

    /**
     * Width from the last onMeasure spec minus left and right padding; it is the base for
     * halfWidth, the ratio split and the one-fifth offset.
     */
    private int availableWidth;
    /**
     * Full width taken from the width spec in onMeasure; onLayout uses it to find each right edge.
     */
    private int measuredWidth;

    /**
     * Gap in pixels between side-by-side views, loaded from space_m in initSizes.
     */
    private int itemSpacing;
    /**
     * Width of each half of row three: (availableWidth - itemSpacing) / 2, e.g. (1000 - 40) / 2 =
     * 480.
     */
    private int halfWidth;
    /**
     * Exact height given to the fourth and fifth views, and the minimum height for the first,
     * second and, by default, sixth views.
     */
    private int controlHeight;

    /**
     * Row heights are computed in onMeasure and reset to 0 at its start; a row with no visible
     * view stays 0, so the rows below move up. onLayout stacks rows by summing them.
     */
    private int firstRowHeight = 0;
    private int secondRowHeight = 0;
    private int thirdRowHeight = 0;
    /**
     * Only added into the measured height; onLayout doesn't read it because nothing is placed
     * below row four.
     */
    private int fourthRowHeight = 0;

    /**
     * Children returned by the create*View hooks; any may be null, and every use checks for null
     * and, where it matters, for GONE.
     */
    private View firstView;
    private View secondView;
    private View thirdView;
    private View fourthView;
    private View fifthView;
    private View sixthView;

    public SettingDetailItem(Context context, T viewModel, ResourceHelper resourceHelper) {
        super(context, viewModel, resourceHelper);
        initSizes();
    }

    /**
     * Each of these six setters routes one view-model flag to one slot and is used as a method
     * reference in initialize().
     */
    private void setFirstViewEnabled(Boolean enabled) {
        setViewsEnabled(firstView, enabled);
    }

    private void setSecondViewEnabled(Boolean enabled) {
        setViewsEnabled(secondView, enabled);
    }

    private void setThirdViewEnabled(Boolean enabled) {
        setViewsEnabled(thirdView, enabled);
    }

    private void setFourthViewEnabled(Boolean enabled) {
        setViewsEnabled(fourthView, enabled);
    }

    private void setFifthViewEnabled(Boolean enabled) {
        setViewsEnabled(fifthView, enabled);
    }

    private void setSixthViewEnabled(Boolean enabled) {
        setViewsEnabled(sixthView, enabled);
    }

    /**
     * Applies the flag to the view and recursively to all its descendants, because
     * ViewGroup.setEnabled alone doesn't change its children; a null view, that is an empty slot,
     * is ignored.
     */
    private void setViewsEnabled(View view, Boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    setViewsEnabled(child, enabled);
                }
            }
        }
    }

    /**
     * All six hooks run before any view is added, then non-null results are added in slot order
     * first to sixth, which becomes the child order; null slots are skipped.
     */
    private void createAndAddViews() {
        firstView = createFirstView();
        secondView = createSecondView();
        thirdView = createThirdView();
        fourthView = createFourthView();
        fifthView = createFifthView();
        sixthView = createSixthView();

        if (firstView != null) {
            addView(firstView);
        }
        if (secondView != null) {
            addView(secondView);
        }
        if (thirdView != null) {
            addView(thirdView);
        }
        if (fourthView != null) {
            addView(fourthView);
        }
        if (fifthView != null) {
            addView(fifthView);
        }
        if (sixthView != null) {
            addView(sixthView);
        }
    }

    /**
     * The default first view is an IconTextView showing the title and icon, coloured with the
     * theme colour of getIconResId and hidden when both title and icon are empty.
     */
    @Nullable
    protected View createFirstView() {
        final IconTextView iconTextView = new IconTextView(getContext());
        iconTextView.setTextFont(viewModel.getSubtitleResId());
        iconTextView.setTextColorStateList(getTitleAndIconColorStateList());
        iconTextView.setIconColorStateList(getTitleAndIconColorStateList());
        // The same margin goes above and below the text, taken from setting_item_text_margin.
        int textVerticalMargin = resourceHelper.getDimension(R.dimen.setting_item_text_margin);
        iconTextView.setTextMargins(0, textVerticalMargin, 0, textVerticalMargin);
        iconTextView.setFirstLineAligned(true);
        // combineLatest emits only after both sources have emitted, so defaultIfEmpty(null) turns
        // a source that completes empty into a null value. The row can then still bind with just a
        // title or just an icon.
        lifecycle.subscribeBindingOn(Observable.combineLatest(
                viewModel.getTitle().defaultIfEmpty(null),
                viewModel.getIcon().defaultIfEmpty(null),
                Pair::new
        ), pair -> bindTitleAndIcon(iconTextView, pair), Schedulers.computation(), AndroidSchedulers.mainThread());
        return iconTextView;
    }

    /**
     * A one-entry ColorStateList whose empty state set matches every state, so the colour is the
     * same whether the view is enabled, pressed or disabled.
     */
    private ColorStateList getTitleAndIconColorStateList() {
        return new ColorStateList(new int[][]{new int[0]}, new int[]{resourceHelper.getThemeColor(viewModel.getIconResId())});
    }

    /**
     * By default the right-hand slot of row one stays empty; subclasses return a view to share
     * that row with the first view.
     */
    @Nullable
    protected View createSecondView() {
        return null;
    }

    @Nullable
    protected View createThirdView() {
        // No third view without a description
        Observable<CharSequence> description = viewModel.getDescription();
        if (description == null) {
            return null;
        }

        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The text appearance comes from getTitleResId, and the colour is set separately from
        // observeIcon.
        TextViewCompat.setTextAppearance(textView, viewModel.getTitleResId());
        lifecycle.subscribeBindingOn(
                viewModel.observeIcon(),
                iconId -> applyTextColor(textView, iconId),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        // distinctUntilChanged skips repeated text, and onBackpressureLatest keeps only the newest
        // value. Empty or null text hides the view, so row two collapses to 0.
        lifecycle.subscribeBindingOn(description.distinctUntilChanged().onBackpressureLatest(), text -> setTextOrHide(textView, text), Schedulers.computation(), AndroidSchedulers.mainThread());
        return textView;
    }

    /**
     * Empty by default; subclasses fill the right half of row three.
     */
    @Nullable
    protected View createFourthView() {
        return null;
    }

    /**
     * Empty by default; subclasses fill the left half of row three.
     */
    @Nullable
    protected View createFifthView() {
        return null;
    }

    /**
     * Empty by default; subclasses fill the full-width bottom row.
     */
    @Nullable
    protected View createSixthView() {
        return null;
    }

    /**
     * When true, the sixth view keeps its natural height but is at least controlHeight; when
     * false, it is forced to exactly getSixthViewHeight().
     */
    protected boolean isSixthViewMeasuredFull() {
        return true;
    }

    /**
     * Relative widths of the first and second views when both are visible. The sum is a divisor in
     * onMeasure, so it must not be 0. With (2, 1) and 1000 - 40 = 960 free pixels, the first view
     * gets 640 and the second 320.
     */
    protected Pair<Integer, Integer> getFirstToSecondViewRatio() {
        return new Pair<>(1, 1);
    }

    /**
     * Exact height for the sixth view when isSixthViewMeasuredFull() is false; a null return falls
     * back to controlHeight.
     */
    @Nullable
    protected Integer getSixthViewHeight() {
        return controlHeight;
    }

    /**
     * Wraps a TextButton chosen by buttonType in a FrameLayout that fills the slot, with the
     * button as wide as its text, pinned to the end edge and centred vertically. The button text
     * follows buttonTextSource, and the button and action source are handed to
     * lifecycle.bindClickEnabled.
     */
    @NonNull
    protected View createButton(@NonNull SettingButtonItemViewModel.ButtonType buttonType, @NonNull Observable<String> buttonTextSource, @NonNull PresenceStateSource buttonActionSource) {
        Context context = getContext();
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        buttonParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        TextButton button = null;
        switch (buttonType) {
            case TRANSPARENT:
                button = new TransparentButton(context);
                break;
            case EXTERNAL_LINK:
                button = new ExternalLinkButton(context);
                break;
            case INTERNAL_LINK:
                button = new InternalLinkButton(context);
                break;
            case ENUM:
                button = new TransparentEnumButton(context);
                break;
            case SHARE:
                button = new ShareButton(context);
                break;
            default:
                break;
        }
        frame.addView(button, buttonParams);
        lifecycle.subscribeBindingOn(buttonTextSource, button::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        lifecycle.bindClickEnabled(buttonActionSource, button);
        return frame;
    }

    /**
     * Integer division rounds down, e.g. 1003 gives 200.
     */
    private int getOneFifth(int width) {
        return width / 5;
    }

    /**
     * Sets the rounded-corner overlay as the background and fades its alpha from 0 to 255 over
     * overlayDuration, then back to 0 over the same time using a start delay. The whole flash
     * therefore lasts twice overlayDuration. Both animators target the same drawable, which stays
     * as the background afterwards at alpha 0.
     */
    public void flashBackgroundOverlay(long overlayDuration) {
        setBackground(resourceHelper.getDrawableById(R.drawable.rounded_corners_overlay));
        ObjectAnimator overlayAnimation = ObjectAnimator.ofInt(getBackground(), ALPHA_PROPERTY, 0, 255);
        overlayAnimation.setDuration(overlayDuration);
        overlayAnimation.start();
        ObjectAnimator backgroundRestoreAnimation = ObjectAnimator.ofInt(getBackground(), ALPHA_PROPERTY, 255, 0);
        backgroundRestoreAnimation.setDuration(overlayDuration);
        backgroundRestoreAnimation.setStartDelay(overlayDuration);
        backgroundRestoreAnimation.start();
    }

    /**
     * Runs from the constructor, so spacing and control height are ready before the first measure;
     * the view id is set from the view model's view type.
     */
    private void initSizes() {
        itemSpacing = resourceHelper.getDimension(R.dimen.space_m);
        controlHeight = resourceHelper.getDimension(R.dimen.control_height);
        setId(viewModel.getViewType());
    }

    /**
     * Hides the view only when the text is null or blank and there is no icon. Layout is requested
     * only when the visibility actually changes, because onMeasure's row one height depends on it.
     */
    private void updateIconTextVisibility(IconTextView iconTextView) {
        CharSequence text = iconTextView.getText();
        Drawable icon = iconTextView.getIcon();
        int visibility = (text == null || text.toString().isBlank()) && icon == null ? GONE : VISIBLE;
        if (visibility != iconTextView.getVisibility()) {
            iconTextView.setVisibility(visibility);
            requestLayout();
            invalidate();
        }
    }

    /**
     * The casts are unchecked: the pair must hold a CharSequence and a Drawable, or nulls, as
     * built in createFirstView.
     */
    private void bindTitleAndIcon(IconTextView iconTextView, Pair<?, ?> titleAndIcon) {
        iconTextView.setText((CharSequence) titleAndIcon.getFirst());
        iconTextView.setIcon((Drawable) titleAndIcon.getSecond());

        updateIconTextVisibility(iconTextView);
    }

    private void applyTextColor(TextView text, Integer iconId) {
        text.setTextColor(resourceHelper.getThemeColor(iconId));
    }

    /**
     * Null or empty text hides the view, but whitespace-only text still shows it, unlike the blank
     * check in updateIconTextVisibility.
     */
    private static void setTextOrHide(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * createAndAddViews must run first, because each binding below calls a setter that reads a
     * view field; a slot left null makes its setter do nothing. The enabled flag goes to the item
     * itself, and the remaining flags go to the first through sixth slots in the order listed.
     */
    @Override
    public void initialize() {

        createAndAddViews();

        lifecycle.subscribeBindingOn(viewModel.isEnabled().onBackpressureLatest(), this::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        lifecycle.subscribeBindingOn(viewModel.observeHighlighted().onBackpressureLatest(), this::setFirstViewEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        lifecycle.subscribeBindingOn(viewModel.observeAvailable().onBackpressureLatest(), this::setSecondViewEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        lifecycle.subscribeBindingOn(viewModel.observeEditable().onBackpressureLatest(), this::setThirdViewEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        lifecycle.subscribeBindingOn(viewModel.observeSecondary().onBackpressureLatest(), this::setFourthViewEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        lifecycle.subscribeBindingOn(viewModel.observeVisible().onBackpressureLatest(), this::setFifthViewEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        lifecycle.subscribeBindingOn(viewModel.observeChecked().onBackpressureLatest(), this::setSixthViewEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * Relies on the row heights, widths and halfWidth stored by the last onMeasure. Row one views
     * are centred on maxHeightRow1 / 2, half the taller visible height. For example, heights 80
     * and 120 give a centre of 60, so the shorter view has its top at 20.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int maxHeightRow1 = 0;
        if (firstView != null && firstView.getVisibility() != GONE && secondView != null && secondView.getVisibility() != GONE) {
            maxHeightRow1 = Math.max(firstView.getMeasuredHeight(), secondView.getMeasuredHeight());
        } else if (firstView != null && firstView.getVisibility() != GONE) {
            maxHeightRow1 = firstView.getMeasuredHeight();
        } else if (secondView != null && secondView.getVisibility() != GONE) {
            maxHeightRow1 =  secondView.getMeasuredHeight();
        }

        int row1VerticalMargin = maxHeightRow1 / 2;
        // This is where the second view starts when the first is hidden: the left padding plus one
        // fifth of the available width, e.g. 200 of 1000.
        int x2 = getPaddingLeft() + getOneFifth(availableWidth);

        if (firstView != null && firstView.getVisibility() != GONE) {
            int firstViewMeasuredHeight = firstView.getMeasuredHeight();
            // With the first view visible, the second starts after it plus itemSpacing, e.g.
            // padding 16 + width 480 + spacing 40 = 536.
            x2 = getPaddingLeft() + firstView.getMeasuredWidth() + itemSpacing;
            firstView.layout(
                    getPaddingLeft(), row1VerticalMargin - firstViewMeasuredHeight / 2,
                    getPaddingLeft() + firstView.getMeasuredWidth(), row1VerticalMargin - firstViewMeasuredHeight / 2 + firstViewMeasuredHeight
            );
        }

        if (secondView != null && secondView.getVisibility() != GONE) {
            int secondViewMeasuredHeight = secondView.getMeasuredHeight();
            // The second view stretches to the right padding edge, whatever its measured width.
            secondView.layout(x2, row1VerticalMargin - secondViewMeasuredHeight / 2,
                    measuredWidth - getPaddingRight(),
                    row1VerticalMargin - secondViewMeasuredHeight / 2 + secondViewMeasuredHeight);
        }

        if (thirdView != null && thirdView.getVisibility() != GONE) {
            int thirdViewMeasuredHeight = thirdView.getMeasuredHeight();
            // Row two starts right below row one, at firstRowHeight.
            thirdView.layout(getPaddingLeft(), firstRowHeight, measuredWidth - getPaddingRight(), firstRowHeight + thirdViewMeasuredHeight);
        }

        if (fourthView != null && fourthView.getVisibility() != GONE) {
            int fourthViewMeasuredHeight = fourthView.getMeasuredHeight();
            // The fourth and fifth views share row three. The fifth takes the left halfWidth, and
            // the fourth starts itemSpacing further right and runs to the right padding edge.
            fourthView.layout(getPaddingLeft() + halfWidth + itemSpacing, firstRowHeight + secondRowHeight, measuredWidth - getPaddingRight(), firstRowHeight + secondRowHeight + fourthViewMeasuredHeight);
        }

        if (fifthView != null && fifthView.getVisibility() != GONE) {
            int fifthViewMeasuredHeight = fifthView.getMeasuredHeight();
            fifthView.layout(getPaddingLeft(), firstRowHeight + secondRowHeight, getPaddingLeft() + halfWidth, firstRowHeight + secondRowHeight + fifthViewMeasuredHeight);
        }

        if (sixthView != null && sixthView.getVisibility() != GONE) {
            int sixthViewMeasuredHeight = sixthView.getMeasuredHeight();
            // Row four starts below the sum of the three rows above, and a row with height 0 takes
            // no space.
            sixthView.layout(getPaddingLeft(), firstRowHeight + secondRowHeight + thirdRowHeight, measuredWidth - getPaddingRight(), firstRowHeight + secondRowHeight + thirdRowHeight + sixthViewMeasuredHeight);
        }
    }

    /**
     * Measures every non-null child, GONE ones included, then derives row heights from the visible
     * ones and reports their sum as the height. The width is always the spec's size, whatever its
     * mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Reset so that a row whose views became GONE since the last pass doesn't keep its old
        // height.
        firstRowHeight = 0;
        secondRowHeight = 0;
        thirdRowHeight = 0;
        fourthRowHeight = 0;

        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        availableWidth = measuredWidth - getPaddingLeft() - getPaddingRight();

        halfWidth = (availableWidth - itemSpacing) / 2;

        Pair<Integer, Integer> ratio = getFirstToSecondViewRatio();
        // Width per ratio unit after removing one spacing: with (1, 1), (1000 - 40) / 2 = 480. Any
        // remainder from the integer division is dropped.
        int otherWidth = (availableWidth - itemSpacing) / (ratio.getFirst() + ratio.getSecond());

        // heightSpec forces exactly controlHeight, while autoHeightSpec lets a child choose its
        // own height.
        int heightSpec = MeasureSpec.makeMeasureSpec(controlHeight, MeasureSpec.EXACTLY);
        int autoHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int halfWidthSpec = MeasureSpec.makeMeasureSpec(halfWidth, MeasureSpec.EXACTLY);
        int maxWidthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);

        if (firstView != null) {
            int firstHeightSpec;
            // The first view gets its ratio share only when the second is visible; otherwise it
            // spans availableWidth. It is measured at natural height first, then measured again at
            // exactly controlHeight if shorter, so row one is never lower than a control.
            if (secondView != null && secondView.getVisibility() != GONE) {
                firstHeightSpec = MeasureSpec.makeMeasureSpec(otherWidth * ratio.getFirst(), MeasureSpec.EXACTLY);
            } else {
                firstHeightSpec = maxWidthSpec;
            }
            firstView.measure(firstHeightSpec, autoHeightSpec);
            if (firstView.getMeasuredHeight() < controlHeight) {
                firstView.measure(firstHeightSpec, heightSpec);
            }
        }

        if (secondView != null) {
            int secondHeightSpec;

            // Without a visible first view, the second view takes four fifths of the width,
            // matching the one-fifth start offset in onLayout: 1000 gives 800.
            if (firstView != null && firstView.getVisibility() != GONE) {
                secondHeightSpec = MeasureSpec.makeMeasureSpec(otherWidth * ratio.getSecond(), MeasureSpec.EXACTLY);
            } else {
                secondHeightSpec = MeasureSpec.makeMeasureSpec(availableWidth - getOneFifth(availableWidth), MeasureSpec.EXACTLY);
            }

            secondView.measure(secondHeightSpec, autoHeightSpec);
            if (secondView.getMeasuredHeight() < controlHeight) {
                secondView.measure(secondHeightSpec, heightSpec);
            }
        }

        if (thirdView != null) {
            // The third and sixth views span the full width, while the fourth and fifth get half
            // the width and exactly controlHeight.
            thirdView.measure(maxWidthSpec, autoHeightSpec);
        }
        if (fourthView != null) {
            fourthView.measure(halfWidthSpec, heightSpec);
        }

        if (fifthView != null) {
            fifthView.measure(halfWidthSpec, heightSpec);
        }

        if (sixthView != null) {
            sixthView.measure(maxWidthSpec, autoHeightSpec);
            // A full-measured sixth view that is taller than controlHeight keeps its natural
            // height.
            if (sixthView.getMeasuredHeight() < controlHeight && isSixthViewMeasuredFull()) {
                sixthView.measure(maxWidthSpec, heightSpec);
            } else if (!isSixthViewMeasuredFull()) {
                int sixthHeightSpec = MeasureSpec.makeMeasureSpec(getSixthViewHeight() == null ? controlHeight : getSixthViewHeight(), MeasureSpec.EXACTLY);
                sixthView.measure(maxWidthSpec, sixthHeightSpec);
            }
        }

        if (firstView != null && firstView.getVisibility() != GONE) {
            firstRowHeight = firstView.getMeasuredHeight();
        }

        // Row one takes the taller of its two visible views.
        if (secondView != null && secondView.getVisibility() != GONE) {
            int secondViewMeasuredHeight = secondView.getMeasuredHeight();
            if (firstRowHeight < secondViewMeasuredHeight) {
                firstRowHeight = secondViewMeasuredHeight;
            }
        }

        if (thirdView != null && thirdView.getVisibility() != GONE) {
            secondRowHeight = thirdView.getMeasuredHeight();
        }

        // Row three uses the fourth view's height when it is visible, otherwise the fifth's; both
        // are measured at controlHeight, so the row is controlHeight or 0.
        if (fourthView != null && fourthView.getVisibility() != GONE) {
            thirdRowHeight = fourthView.getMeasuredHeight();
        } else if (fifthView != null && fifthView.getVisibility() != GONE) {
            thirdRowHeight = fifthView.getMeasuredHeight();
        }

        if (sixthView != null && sixthView.getVisibility() != GONE) {
            fourthRowHeight = sixthView.getMeasuredHeight();
        }
        // For example, rows 120 + 60 + 0 + 0 give 180 before the check below.
        int finalHeight = firstRowHeight + secondRowHeight + thirdRowHeight + fourthRowHeight;
        // Extra bottom spacing when the description row is the last visible row
        if (secondRowHeight > 0 && thirdRowHeight + fourthRowHeight == 0) {
            finalHeight += resourceHelper.getDimension(R.dimen.space_m);
        }
        setMeasuredDimension(measuredWidth, finalHeight);
    }
}
