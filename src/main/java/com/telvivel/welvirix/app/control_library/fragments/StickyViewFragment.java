/*
 * Builds a NewStickyView sample: a header holding a four-tab bar, a KeyVisual image as the toolbar
 * header, and a scrollable main view that a button swaps between two layouts. After the first
 * layout pass the KeyVisual is resized to half the fragment's height. A DummyTextView is laid over
 * the root and registered as a scroll listener, so it moves vertically as the sticky view scrolls.
 * It stays registered until onDestroy.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.KeyVisual;
import com.telvivel.welvirix.app.widgets.NewStickyView;
import com.telvivel.welvirix.app.widgets.TabBar;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

public class StickyViewFragment extends BaseFragment {
	private static final String TAG ="NewStickyViewFragment";
	protected DummyTextView dummyView;
	protected KeyVisual keyVisual;

	protected ViewGroup rootView;

	protected NewStickyView stickyView;

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater,
							 @Nullable final ViewGroup container,
							 @Nullable final Bundle savedInstanceState) {
		// Cast to ViewGroup because dummyView is added to this root further down.
		rootView = (ViewGroup) inflater.inflate(R.layout.control_library_new_sticky_view, container, false);
		stickyView = (NewStickyView) rootView.findViewById(R.id.new_sticky_view);
		// The header must be inflated before the next lookup, since the tab bar lives in that
		// header layout.
		stickyView.inflateHeaderView(R.layout.content_details_tabbar_fragment_scrollview_header);
		TabBar tabBar = (TabBar) stickyView.findViewById(R.id.content_details_tabbar_fragment_tabbar);
		tabBar.setItems(CollectionUtils.listOf(
				new ValueItemViewModel("1", "First Tab"),
				new ValueItemViewModel("2", "Second Tab"),
				new ValueItemViewModel("3", "Third Tab"),
				new ValueItemViewModel("4", "Fourth Tab")
		), resourceHelper.getColor(R.color.hc_green));
		keyVisual = new KeyVisual(getContext());
		// The 300 here is in pixels and is only a starting height; adjustHeaderHeight replaces it
		// after the first layout pass.
		keyVisual.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
		keyVisual.setImage(R.drawable.appliances_default);
		// DummyTextView reads this minimum height back through getMinimumHeight to place itself.
		keyVisual.setMinimumHeight(resourceHelper.getDimension(R.dimen.control_height));
		stickyView.setToolbarHeaderView(keyVisual);
		final ViewGroup mainView = (ViewGroup) inflater.inflate(R.layout.control_library_sticky_scroll_content, container, false);
		// Both content layouts are inflated up front, unattached, so the button can swap them
		// without inflating again.
		final ViewGroup adjustedMainView = (ViewGroup) inflater.inflate(R.layout.control_library_sticky_scroll_content_adjust_height, container, false);
		stickyView.setMainView(mainView);
		Button button = (Button) rootView.findViewById(R.id.content_button);
		button.setOnClickListener(new View.OnClickListener() {
			// Starts false to match mainView, the view set just above; each click flips it.
			private boolean adjustMainHeight = false;

			@Override
			public void onClick(final View v) {
				adjustMainHeight = !adjustMainHeight;
				stickyView.smoothScrollToHeader();
				stickyView.setAdjustMainHeight(adjustMainHeight);
				if (adjustMainHeight) {
					stickyView.setMainView(adjustedMainView);
				} else {
					stickyView.setMainView(mainView);
				}
			}
		});
		// Measured height exists only after layout, so the header resize waits for the first
		// global layout. The listener then removes itself, so the resize runs once; left
		// registered, every later layout pass would resize the header again.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				adjustHeaderHeight();
				rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		dummyView = new DummyTextView(getContext());
		rootView.addView(dummyView);
		dummyView.bringToFront();
		// The params are not null here because addView gives the child default layout params.
		ViewGroup.LayoutParams layoutParams = dummyView.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		dummyView.setLayoutParams(layoutParams);
		dummyView.setText("Dummy View");

		// TextView.setTextSize(float) takes scaled pixels (sp).
		dummyView.setTextSize(30);
		stickyView.addScrollListener(dummyView);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the listener added in onCreateView so the sticky view no longer calls into
		// dummyView.
		stickyView.removeScrollListener(dummyView);
	}

	/**
	 * Sets the header height to half of the fragment's measured height.
	 */
	protected void adjustHeaderHeight() {
		View view = getView();
		if (view != null) {
			// For example, a measured height of 1600 px gives a header of 800 px.
			int headerHeight = view.getMeasuredHeight() / 2;
			ViewGroup.LayoutParams layoutParams = keyVisual.getLayoutParams();
			layoutParams.height = headerHeight;
			keyVisual.setLayoutParams(layoutParams);
			stickyView.updateLayoutOnPreDraw();
		}
	}

	private class DummyTextView extends AppCompatTextView implements NewStickyView.StickyScrollListener {
		public DummyTextView(Context context) {
			super(context);
		}

		/**
		 * While scroll is at most the header offset, the view sits at minHeight + headerOffset +
		 * 1dp + control_height − scroll; past it, the view is pinned at minHeight + 1dp +
		 * control_height. With minHeight 100, headerOffset 400, 1dp = 3 and control_height 100:
		 * scroll 0 gives 603, scroll 400 gives 203, and scroll 500 stays at 203. Both cases give
		 * the same value at scroll = headerOffset, so the view does not jump there.
		 */
		public void updateTranslation(int scroll) {
			int keyVisibleHeightMarb = keyVisual.getMinimumHeight();
			int headerOffset = stickyView.getHeaderOffset();
			int intendedOffset = keyVisibleHeightMarb + headerOffset;
			int dpToPx = resourceHelper.toPixels(1);
			intendedOffset += dpToPx;
			int ctrl_h = resourceHelper.getDimension(R.dimen.control_height);
			intendedOffset -= scroll;
			intendedOffset += ctrl_h;

			if (scroll > stickyView.getHeaderOffset()) {
				setOffsetY(keyVisibleHeightMarb + resourceHelper.toPixels(1) + ctrl_h);
			} else {
				setOffsetY(intendedOffset);
			}
		}

		@Override
		public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
			// Only the vertical scroll t affects placement; horizontal values are ignored.
			updateTranslation(t);
		}

		@Override
		public void onContentChanged() {
			// On content changes, such as a swapped main view, placement is recomputed from the
			// sticky view's current scroll, since no scroll event carries it.
			updateTranslation(stickyView.getScroll());
		}

		@Override
		public void onScrollSettled() {
		}

		public void setOffsetY(int offset) {
			// Translation is in pixels and is relative to the view's laid-out position, so it
			// moves the view without a new layout pass.
			setTranslationY(offset);
		}
	}
}
