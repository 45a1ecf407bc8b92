/*
 * Builds a demo screen of buttons from a layout. The floating action button flips the enabled
 * state of the buttons in four container groups. The transparent enum icon button gets a view
 * model whose streams each emit one fixed value. Scrolling the page hides the floating button on
 * the way down and shows it on the way up. A padded navigation bar icon is added to the tiled
 * group. Views are looked up by id each time they are needed, and the fragment keeps no fields.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.buttons.IconTextButtonModel;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEnumIconButton;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBarButtons;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import rx.Observable;

public class ButtonsFragment extends BaseFragment2 {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets the fragment machinery attach the view later; the container only
        // supplies layout params.
        return inflater.inflate(R.layout.control_library_buttons_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This same instance is captured by the scroll listener below, so hide and show act on the
        // button whose click toggles the groups.
        FloatingActionButton enableButton = view.findViewById(R.id.enablebutton);

        enableButton.setOnClickListener((v) -> onEnableButtonClick(v));

        // Runs inside onViewCreated. If getView() gives null, no click listeners are bound.
        bindButtonClickListeners();

        TransparentEnumIconButton enumButton3 = view.findViewById(R.id.enumButton3);
        // Each getter wraps a constant in Observable.just, so every subscriber receives exactly
        // one value and then completion.
        enumButton3.setViewModel(new IconTextButtonModel() {
            @Override
            public Observable<Drawable> getIcon() {
                // resourceHelper is not declared here, so it comes from BaseFragment2 and is read
                // each time getIcon is subscribed.
                return Observable.just(resourceHelper.getDrawableById(R.drawable.cleaningrobot_graphic));
            }

            @Override
            public Observable<String> getText() {
                return Observable.just("Transparent Enum Icon Button");
            }

            @Override
            public Observable<Integer> getTextColorStateList() {
                return Observable.just(R.color.hcblue_text_selector);
            }

            @Override
            public Observable<Boolean> isVisible() {
                return Observable.just(true);
            }

            @Override
            public Observable<PresenceStateSource> command() {
                // The state source is built from a lambda that calls emptyObservable() and a
                // stream that emits true once.
                return Observable.just(new ObservableStateSource(() -> emptyObservable(), Observable.just(true)));
            }
        });

        NestedScrollView scrollView = view.findViewById(R.id.scrollview);
        // The cast picks NestedScrollView's own listener interface over the View one, so the
        // lambda's first parameter is the NestedScrollView itself.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scroll, scrollX, scrollY, oldScrollX, oldScrollY) -> updateFabVisibility(enableButton, scroll, scrollX, scrollY, oldScrollX, oldScrollY));

        ViewGroup tiledButton = view.findViewById(R.id.tiledButton);
        // The icon is appended after any children the layout already gives the tiled group, so the
        // toggle below also reaches it.
        tiledButton.addView(NavigationBarButtons.createPaddedIcon(getContext()));
    }

    private static Observable emptyObservable() {
        return null;
    }

    // Hides the button while scrolling down and shows it again while scrolling up.
    private static void updateFabVisibility(FloatingActionButton enableButton, NestedScrollView fabView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the vertical delta counts: scrollY 120 against oldScrollY 80 hides the button, 80
        // against 120 shows it, and equal values leave it as it is.
        if (scrollY > oldScrollY) {
            // The visibility check skips calling hide once the button is no longer VISIBLE, and
            // the matching check below skips show while it is.
            if (enableButton.getVisibility() == View.VISIBLE) {
                enableButton.hide();
            }
        } else if (scrollY < oldScrollY) {
            if (enableButton.getVisibility() != View.VISIBLE) {
                enableButton.show();
            }
        }
    }

    /**
     * The clicked view is ignored, because the toggle works on the fragment's whole view.
     */
    private void onEnableButtonClick(View view) {
        toggleButtonsEnabled();
    }

    private static void onButtonClick(View view) {

    }

    /**
     * Each group is decided on its own from its first child. If darkButtons' first child is
     * enabled, every child in that group becomes disabled, and the next press enables them all
     * again. A group with no children sets enable to false, but its loop runs zero times, so
     * nothing changes.
     */
    private void toggleButtonsEnabled() {
        View view = getView();
        if (view == null) {
            return;
        }

        // The four groups include tiledButton, which is not among the groups that get click
        // listeners.
        List<ViewGroup> buttons = CollectionUtils.listOf(new ViewGroup[]{(ViewGroup) view.findViewById(R.id.darkButtons), (ViewGroup) view.findViewById(R.id.enumButtons), (ViewGroup) view.findViewById(R.id.tiledButton), (ViewGroup) view.findViewById(R.id.linkButtons)});
        for (ViewGroup group : buttons) {
            boolean enable;
            int count = group.getChildCount();
            if (count > 0) {
                // Mixed states inside one group are flattened: every child takes the opposite of
                // the first child's state.
                enable = !group.getChildAt(0).isEnabled();
            } else {
                enable = false;
            }

            for (int i = 0; i < count; i++) {
                group.getChildAt(i).setEnabled(enable);
            }
        }
    }

    private void bindButtonClickListeners() {
        View view = getView();
        if (view == null) {
            return;
        }

        // Only three groups get listeners; the tiled group is left out.
        List<ViewGroup> buttons = CollectionUtils.listOf(new ViewGroup[]{(ViewGroup) view.findViewById(R.id.darkButtons), (ViewGroup) view.findViewById(R.id.enumButtons), (ViewGroup) view.findViewById(R.id.linkButtons)});
        for (ViewGroup group : buttons) {
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                // Setting a click listener also makes each child clickable, even if the layout did
                // not.
                group.getChildAt(i).setOnClickListener((v) -> onButtonClick(v));
            }
        }
    }
}
