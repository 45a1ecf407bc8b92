/*
 * Demo screen for StickyScrollView, with a key visual image above a separately inflated content
 * view and a large text header that sticks while scrolling. After the first layout pass, the key
 * visual is sized to half the fragment's height and the header offset is derived from that. Each
 * scroll event then recomputes the key visual height from the on-screen gap between it and the
 * header, never below the control height. The fragment listens for scrolls between onStart and
 * onStop.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.widgets.KeyVisual;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.StickyScrollView;
import com.telvivel.welvirix.app.widgets.listeners.ScrollListener;

public class StickyScrollFragment extends BaseFragment implements ScrollListener {

    protected StickyScrollView stickyScrollView;

    protected KeyVisual keyVisual;
    protected View headerView;

    protected View mainView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View layout = inflater.inflate(R.layout.control_library_sticky_scroll_view, container, false);

        Button button = (Button) layout.findViewById(R.id.content_button);
        keyVisual = (KeyVisual) layout.findViewById(R.id.content_content_fragment_keyvisual);
        stickyScrollView = (StickyScrollView) layout.findViewById(R.id.content_content_fragment_scroll_view);

        keyVisual.setImage(R.drawable.appliances_default);

        // The scrollable content is inflated on its own and handed to the sticky scroll view.
        // updateKeyVisualLayout falls back to this view's position when no header is set.
        mainView = inflater.inflate(R.layout.control_library_sticky_scroll_content, container, false);

        stickyScrollView.setMainView(mainView);
        stickyScrollView.setAdjustMainHeight(false);

        stickyScrollView.setMainBackGroundColorRes(R.color.light1);

        final TextView header = new TextView(getContext());
        header.setBackgroundColor(resourceHelper.getColor(R.color.gray3));
        header.setText("Sticky Scroll View Header");
        header.setTextSize(50);
        setHeader(header);

        // Measured heights exist only after layout, so sizing waits for the first global layout.
        // The listener removes itself so later layouts do not reset the height, and the activity
        // check skips sizing once the fragment is detached.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getActivity() != null) {
                    updateKeyVisualHeight();
                }

                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickyScrollView.scrollToView(stickyScrollView.findViewById(R.id.target_view));
            }
        });

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Added on start and removed on stop, so scroll callbacks arrive only while the fragment
        // is started. The null checks cover a start without a created view.
        if (stickyScrollView != null) {
            stickyScrollView.addScrollListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        keyVisual.clear();

        if (stickyScrollView != null) {
            stickyScrollView.removeScrollListener(this);
        }
    }

    @Override
    public void onScrollChanged(ScrollView view, int left, int top, int oldLeft, int oldTop) {
        updateKeyVisualLayout();
    }

    @Override
    public void scrollViewLayoutChanged() {
    }

    private void setHeader(View view) {
        if (view != null) {
            headerView = view;
            stickyScrollView.setHeaderView(headerView);
        }
    }

    /**
     * Sets the key visual to half the root view's measured height and offsets the header by the
     * part above the minimum. For example, a 1600 px root and a 120 px control height give an 800
     * px key visual and a 680 px offset. Zero weight makes the LinearLayout use the fixed height.
     */
    protected void updateKeyVisualHeight() {

        final View view = getView();
        if (view != null) {
            int minHeight = resourceHelper.getDimension(R.dimen.control_height);
            int maxHeight = view.getMeasuredHeight() / 2;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyVisual.getLayoutParams();
            layoutParams.height = maxHeight;
            layoutParams.weight = 0f;
            keyVisual.setLayoutParams(layoutParams);
            stickyScrollView.setHeaderOffset(maxHeight - minHeight);
        }
    }

    private void updateKeyVisualLayout() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyVisual.getLayoutParams();

        int[] keyVisualPos = new int[2];
        int[] headerPos = new int[2];
        keyVisual.getLocationOnScreen(keyVisualPos);
        if (headerView != null) {
            headerView.getLocationOnScreen(headerPos);
        } else {
            mainView.getLocationOnScreen(headerPos);
        }
        // Vertical screen distance from the key visual's top to the header's top, which shrinks as
        // the header scrolls up. For example, with the key visual at y 100, a header at 900 gives
        // 800, while a header at 150 gives 50, which is raised to the control height.
        int newHeight = headerPos[1] - keyVisualPos[1];

        int minHeight = resourceHelper.getDimension(R.dimen.control_height);

        layoutParams.height = newHeight <= minHeight ? minHeight : newHeight;
        layoutParams.weight = 0f;
        // The layout params object is changed in place, so requestLayout is enough to apply it.
        keyVisual.requestLayout();
    }
}
