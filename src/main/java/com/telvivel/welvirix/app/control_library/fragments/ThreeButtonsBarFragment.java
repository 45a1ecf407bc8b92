/*
 * Builds its view in code, with no layout file: an app ScrollView holds a vertical LinearLayout,
 * which holds one ThreeButtonsBar. The bar's anonymous view model supplies colors and paddings as
 * resource or theme attribute references. It also gives three buttons labels, enabled streams and
 * actions. Each action hands off to a static handler that returns Observable.empty().
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.threebuttonbar.ButtonsBarViewModel;
import com.telvivel.welvirix.app.widgets.threebuttonbar.ThreeButtonsBar;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes;
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValue;
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValueRes;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import rx.Observable;

public class ThreeButtonsBarFragment extends BaseFragment2 {

    /**
     * The container is assigned in onCreateView and is used only there.
     */
    private LinearLayout buttonContainer;

    @Override
    @SuppressLint("DiscouragedApi")
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The assignment shows that the app ScrollView is a NestedScrollView, which accepts only
        // one direct child.
        NestedScrollView scrollView = new ScrollView(getContext());

        buttonContainer = new LinearLayout(getContext());
        buttonContainer.setOrientation(LinearLayout.VERTICAL);

        // FrameLayout params fit because NestedScrollView extends FrameLayout.
        scrollView.addView(buttonContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ThreeButtonsBar buttonsBar = createButtonsBar();
        // Without explicit params, a vertical LinearLayout gives the bar match_parent width and
        // wrap_content height.
        buttonContainer.addView(buttonsBar);

        return scrollView;
    }

    @NotNull
    private ThreeButtonsBar createButtonsBar() {
        // The view model returns references to color and dimension resources or theme attributes,
        // not resolved values.
        return new ThreeButtonsBar(getContext(), new ButtonsBarViewModel() {
            @Override
            @NotNull
            public ColorAppValue getPrimaryColor() {
                // The primary and the second accent color use the same selector.
                return ColorAppValueRes.resValue(R.color.blue1_text_selector);
            }

            @Override
            @NotNull
            public ColorAppValue getSecondaryColor() {
                return ColorAppValueRes.resValue(R.color.hcblue_text_selector);
            }

            @Override
            @NotNull
            public ColorAppValue getAccentColor2() {
                return ColorAppValueRes.resValue(R.color.blue1_text_selector);
            }

            @Override
            @NotNull
            public ColorAppValue getBackgroundColor3() {
                // This is a theme attribute, so the color it stands for depends on the fragment's
                // theme.
                return ColorAppValueAttr.attrValue(R.attr.backgroundColor);
            }

            @Override
            @NotNull
            public DimenAppValue getPaddingStart() {
                // The start and end paddings both use the same dimension resource.
                return DimenAppValueRes.of(R.dimen.space_m);
            }

            @Override
            @NotNull
            public DimenAppValue getPaddingEnd() {
                return DimenAppValueRes.of(R.dimen.space_m);
            }


            @Override
            @NotNull
            public Observable<Boolean> isLeftEnabled() {
                // All three enabled streams emit true once, so every button starts and stays
                // enabled.
                return Observable.just(true);
            }

            @Override
            @NotNull
            public Observable<StringAppValue> getLeftText() {
                return Observable.just(StringAppValuePlain.create("leftButton"));
            }

            @Override
            @NotNull
            public PresenceStateSource getLeftAction() {
                // Each call builds a new state source, so callers asking twice get two separate
                // instances.
                return new ObservableStateSource(obj -> leftAction(obj));
            }

            @Override
            @NotNull
            public Observable<Boolean> isMiddleEnabled() {
                return Observable.just(true);
            }

            @Override
            @NotNull
            public Observable<StringAppValue> getMiddleText() {
                return Observable.just(StringAppValuePlain.create("middleButton"));
            }

            @Override
            @NotNull
            public PresenceStateSource getMiddleAction() {
                return new ObservableStateSource(obj -> middleAction(obj));
            }

            @Override
            @NotNull
            public Observable<Boolean> isRightEnabled() {
                return Observable.just(true);
            }

            @Override
            @NotNull
            public Observable<StringAppValue> getRightText() {
                return Observable.just(StringAppValuePlain.create("rightButton"));
            }

            @Override
            @NotNull
            public PresenceStateSource getRightAction() {
                return new ObservableStateSource(obj -> rightAction(obj));
            }
        });
    }

    /**
     * All three handlers ignore the command and return the same Observable.empty() result.
     */
    private static Observable leftAction(Object command) {
        return Observable.empty();
    }

    private static Observable middleAction(Object command) {
        return Observable.empty();
    }

    private static Observable rightAction(Object command) {
        return Observable.empty();
    }


}
