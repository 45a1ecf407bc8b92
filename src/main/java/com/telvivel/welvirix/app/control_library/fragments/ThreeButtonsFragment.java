/*
 * Shows one ThreeButtonsBar with fixed sample settings, inside a vertical LinearLayout that is
 * wrapped in a ScrollView. onCreateView builds the view tree in code and adds one bar made by
 * createButtonBar. That bar's anonymous view model supplies constant labels, keeps every button
 * enabled, uses commands that finish without doing anything, and reads its colours and paddings
 * from resources.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.threebuttonbar.ThreeButtonsBar;
import com.telvivel.welvirix.app.widgets.threebuttonbar.ThreeButtonsBarViewModel;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import rx.Observable;

public class ThreeButtonsFragment extends BaseFragment {

    /**
     * The vertical layout that holds the bar; it is set on each call to onCreateView.
     */
    private LinearLayout container;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        // The this prefix is needed because the parameter named container hides this field.
        this.container = new LinearLayout(getContext());
        this.container.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT on both axes makes the inner layout fill the scroll view.
        scrollView.addView(this.container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.container.addView(createButtonBar());
        return scrollView;
    }

    private ThreeButtonsBar createButtonBar() {
        // The bar gets its resource helper from the AppContainer singleton rather than through the
        // fragment.
        return new ThreeButtonsBar(getContext(), AppContainer.getInstance().getResourceHelper(), new ThreeButtonsBarViewModel() {
            @Override
            public int getBackgroundColor() {
                // The background is returned as a colour already resolved through the resource
                // helper, unlike the text colour getters below.
                return resourceHelper.getColor(R.color.light1);
            }

            @Override
            public int getHorizontalPadding() {
                // The same space_m dimension is used for both the horizontal and the vertical
                // padding.
                return resourceHelper.getDimension(R.dimen.space_m);
            }

            @Override
            public int getVerticalPadding() {
                return resourceHelper.getDimension(R.dimen.space_m);
            }

            @NonNull
            @Override
            public Observable<String> getLeftButtonText() {
                // Observable.just emits this one label and then completes, so the text never
                // changes.
                return Observable.just("LeftButton");
            }

            @NonNull
            @Override
            public Observable<Boolean> getLeftButtonEnabled() {
                return Observable.just(true);
            }

            @NonNull
            @Override
            public Command getLeftButtonCommand() {
                // The action returns Observable.empty, which completes without emitting, so
                // pressing the button has no effect.
                return new ActionCommand(input -> Observable.empty());
            }

            @NonNull
            @Override
            public Observable<String> getMiddleButtonText() {
                return Observable.just("middleButton");
            }

            @NonNull
            @Override
            public Observable<Boolean> getMiddleButtonEnabled() {
                return Observable.just(true);
            }

            @NonNull
            @Override
            public Command getMiddleButtonCommand() {
                return new ActionCommand(input -> Observable.empty());
            }

            @NonNull
            @Override
            public Observable<String> getRightButtonText() {
                return Observable.just("rightButton");
            }

            @NonNull
            @Override
            public Observable<Boolean> getRightButtonEnabled() {
                return Observable.just(true);
            }

            @NonNull
            @Override
            public Command getRightButtonCommand() {
                return new ActionCommand(input -> Observable.empty());
            }

            @Override
            public int getLeftButtonTextColor() {
                // Returns the resource id of a colour selector, not a resolved colour value.
                return R.color.blue1_text_selector;
            }

            @Override
            public int getMiddleButtonTextColor() {
                return R.color.blue1_text_selector;
            }

            @Override
            public int getRightButtonTextColor() {
                // The right button uses a different selector from the left and middle buttons.
                return R.color.hcblue_text_selector;
            }

        });
    }

}
