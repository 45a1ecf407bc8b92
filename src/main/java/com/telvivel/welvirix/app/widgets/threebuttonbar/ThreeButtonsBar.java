/*
 * Builds a bar of three buttons in code, sizes it from display density and an optional font scale,
 * and binds each button to streams from a ButtonsBarViewModel. The constructor computes fontScale
 * and barHeight, then createButtons themes, styles and adds the buttons. Binding waits for
 * onAttachedToWindow, where bindModel applies background and padding and subscribes each button's
 * text, enabled flag and click action. onDetachedFromWindow releases every subscription through
 * the shared bindings object, so attach and detach must come in pairs. At a font scale of 1.5 or
 * more the buttons stack vertically, with the right button first.
 */
package com.telvivel.welvirix.app.widgets.threebuttonbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.elevation.ElevationProvider;
import app.presence.PresenceStateSource;
import app.toggles.FeatureToggleChecker;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import kotlin.Pair;

import org.koin.java.KoinJavaComponent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import resolver.StringResolver;

import app.bindings.android.ViewEnabledBinder;

/**
 * The only constructor needs a view model, so the bar can be created only in code and not inflated
 * from layout XML, and the lint check for standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public class ThreeButtonsBar extends LinearLayout {
    /**
     * Holds every subscription made in bindButton until unbindAll runs on detach.
     */
    private final ViewEnabledBinder bindings = new LoggingBinder();
    /**
     * Its getElevation value becomes fontScale, but only when the resize-reflow toggle is on.
     */
    private final ElevationProvider fontScaleProvider = KoinJavaComponent.get(ElevationProvider.class);
    private final FeatureToggleChecker featureToggles = KoinJavaComponent.get(FeatureToggleChecker.class);
    private final int barHeight;
    private final int spacingSmall;
    private final int spacingMedium;
    private final int spacingLarge;

    /**
     * Stays 1 unless the toggle is on. At 1.5 or more it switches to the vertical layout, the
     * bottom margins between buttons and the large bottom padding.
     */
    private float fontScale;

    private AppCompatButton leftButton;
    private AppCompatButton middleButton;
    private AppCompatButton rightButton;
    private final ButtonsBarViewModel viewModel;

    public ThreeButtonsBar(Context context, @NonNull ButtonsBarViewModel viewModel) {
        super(context);

        this.viewModel = viewModel;

        this.spacingSmall = getResources().getDimensionPixelSize(R.dimen.space_s);
        this.spacingMedium = getResources().getDimensionPixelSize(R.dimen.space_m);
        this.spacingLarge = getResources().getDimensionPixelSize(R.dimen.space_l);

        this.fontScale = 1f;
        if (featureToggles.isEnabled(FeatureToggle.ACCESSIBILITY_RESIZE_REFLOW)) {
            this.fontScale = fontScaleProvider.getElevation();
        }

        final float density = getResources().getDisplayMetrics().density;


        // Despite its name, this is the candidate bar height in pixels, clamped below between 76dp
        // and 88dp. At density 2 and fontScale 1: (32 + 48) * 2 = 160, which falls between 152 and
        // 176, so the height is 160. At fontScale 0.5 it is 112, raised to 152. At fontScale 2 it
        // is 256, capped at 176.
        final int defaultPadding = (int) ((32 + 48f * this.fontScale) * density);
        final int defaultMinHeight = (int) (76f * density);
        final int defaultMaxHeight = (int) (88f * density);

        if (defaultPadding < defaultMinHeight) {
            this.barHeight = defaultMinHeight;
        } else {
            this.barHeight = Math.min(defaultPadding, defaultMaxHeight);
        }

        // Only a minimum height; the layout params below keep WRAP_CONTENT, so a taller content
        // stack can still grow the bar.
        setMinimumHeight(barHeight);

        // The button fields must exist before onAttachedToWindow calls bindModel, which passes
        // them to bindButton.
        createButtons();

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * combineLatest emits only after both the text and the enabled stream have emitted once, then
     * again on every change of either. Each pair goes to applyButtonState, and the main-thread
     * scheduler is passed for that view work.
     */
    private void bindButton(AppCompatButton button, Observable<StringAppValue> text, Observable<Boolean> isEnabled, PresenceStateSource command) {
        bindings.subscribeBindingOn(
                Observable.combineLatest(
                        text,
                        isEnabled,
                        Pair::new
                ),
                (pair) -> applyButtonState(button, pair),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        // Connects the button's clicks and enabled state to the view model's command; it is
        // released by unbindAll like the text binding.
        bindings.bindClickEnabled(command, button);
    }

    /**
     * Each button gets weight 1 and a minimum height tied to barHeight.
     */
    private void styleButton(AppCompatButton button, @IdRes int id, boolean isLastChild) {
        final LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.weight = 1;
        // The right button is passed as the last child and never gets this margin. In the vertical
        // order it is added first.
        if (!isLastChild && this.fontScale >= 1.5) {
            layoutParams.bottomMargin = this.spacingSmall;
        }
        button.setId(id);
        button.setLayoutParams(layoutParams);
        button.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        button.setGravity(Gravity.CENTER);
        // Leaves room for medium spacing above and below. With barHeight 160 px and a hypothetical
        // 16 px space_m, the minimum height is 128 px.
        button.setMinHeight(barHeight - (spacingMedium * 2));
    }

    /**
     * Runs on every attach. Because detach calls unbindAll, a view attached again gets fresh
     * subscriptions rather than duplicates.
     */
    private void bindModel() {
        if (viewModel != null) {
            // A null colour leaves the current background unchanged.
            final Integer backgroundColor = viewModel.getBackgroundColor3().extract(getContext());
            if (backgroundColor != null) {
                setBackgroundColor(backgroundColor);
            }

            final Float startPadding = viewModel.getPaddingStart().extract(getContext());
            final Float endPadding = viewModel.getPaddingEnd().extract(getContext());
            // The extra bottom space appears only in the stacked, large-font layout.
            final int bottomPadding = this.fontScale >= 1.5 ?
                    this.spacingLarge : 0;
            // Padding values are truncated by intValue, so 12.7 becomes 12 px. Both values must be
            // non-null, or both sides fall back to the medium spacing.
            if (startPadding != null && endPadding != null) {
                setPadding(startPadding.intValue(), 0, endPadding.intValue(), bottomPadding);
            } else {
                final int defaultPadding = this.spacingMedium;
                setPadding(defaultPadding, 0, defaultPadding, bottomPadding);
            }

            bindButton(leftButton, viewModel.getLeftText(), viewModel.isLeftEnabled(), viewModel.getLeftAction());
            bindButton(middleButton, viewModel.getMiddleText(), viewModel.isMiddleEnabled(), viewModel.getMiddleAction());
            bindButton(rightButton, viewModel.getRightText(), viewModel.isRightEnabled(), viewModel.getRightAction());
        }
    }

    private void createButtons() {
        // All three buttons get their own theme wrapper. Left and middle use CommandButton and
        // right uses GradientButton, and a defStyleAttr of 0 leaves styling to the wrapper's
        // theme.
        final ContextThemeWrapper leftThemeWrapper = new ContextThemeWrapper(getContext(), R.style.CommandButton);
        leftButton = new AppCompatButton(leftThemeWrapper, null, 0);

        final ContextThemeWrapper middleThemeWrapper = new ContextThemeWrapper(getContext(), R.style.CommandButton);
        middleButton = new AppCompatButton(middleThemeWrapper, null, 0);

        final ContextThemeWrapper rightThemeWrapper = new ContextThemeWrapper(getContext(), R.style.GradientButton);
        rightButton = new AppCompatButton(rightThemeWrapper, null, 0);

        styleButton(leftButton, R.id.buttons_bar_left_button, false);
        styleButton(middleButton, R.id.buttons_bar_middle_button, false);
        styleButton(rightButton, R.id.buttons_bar_right_button, true);


        // The stacked order is reversed, right, middle, left from top to bottom. Side by side it
        // is left, middle, right.
        if (this.fontScale >= 1.5) {
            this.setOrientation(VERTICAL);

            addView(rightButton);
            addView(middleButton);
            addView(leftButton);
        } else {
            this.setOrientation(HORIZONTAL);

            addView(leftButton);
            addView(middleButton);
            addView(rightButton);
        }
    }

    /**
     * The text is resolved with the view's context. The button is GONE, taking no space, unless
     * enabled is true and the text is non-empty. For example, enabled true with an empty text
     * hides the button, and so does any text with enabled false.
     */
    private void applyButtonState(AppCompatButton button, Pair<StringAppValue, Boolean> state) {
        final String text = StringResolver.resolve(getContext(), state.getFirst());
        button.setText(text);
        final boolean visible = state.getSecond() && !TextUtils.isEmpty(text);
        button.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The model is bound only once the view is attached, which keeps subscriptions tied to the
     * window lifetime.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bindings.unbindAll();
    }
}
