/*
 * Builds a content detail screen from a layout with a key visual header, sticky scroll view,
 * notification, feedback and warning views, into which subclasses put a main view and an optional
 * header and footer. The selected content id and entry type come from the view model on first
 * creation or from the saved bundle, and onResume uses them to reselect content before binding
 * title, navigation and key visual image. After the first layout the key visual is sized and the
 * scroll header offset is set; each scroll then shrinks the key visual toward the control height
 * and moves the notification view with it. Cooking content keeps the screen on from onResume to
 * onPause and may show a favorite toggle that is persisted through the content DAO.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.ContentType;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.modules.content.cooking.CookingViewModel;
import com.telvivel.welvirix.app.modules.fragment.ContentFragment;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.FeedbackView;
import com.telvivel.welvirix.app.widgets.KeyVisual;
import com.telvivel.welvirix.app.widgets.NotificationView;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.StatusLabel;
import com.telvivel.welvirix.app.widgets.StickyScrollView;
import com.telvivel.welvirix.app.widgets.ToggleImageView;
import com.telvivel.welvirix.app.widgets.buttons.LightButton;
import com.telvivel.welvirix.app.widgets.listeners.ScrollListener;
import com.telvivel.welvirix.app.widgets.viewmodel.DraftStatusViewModel;

import reactive.bindings.event.EventArgs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base content fragment with a sticky key visual on top of a scrollable main view, an optional header view and an optional
 * footer view.
 */
public abstract class BaseContentFragment<T extends ContentModule<V>, V extends ContentViewModel> extends ContentFragment<T, V> implements
		ScrollListener {

	/**
	 * Bundle keys under which onSaveInstanceState stores the selection and onViewStateRestored
	 * reads it back.
	 */
	private static final String SELECTED_CONTENT_IDENTIFIER_KEY = "selected_content_identifier";
	private static final String SELECTED_CONTENT_GROUP_TYPE_KEY = "selected_contentgroup_type";
	private static final Logger LOG = LoggerFactory.getLogger(BaseContentFragment.class);
	protected NotificationView notificationView;
	protected KeyVisual keyVisual;
	protected StickyScrollView stickyScrollView;
	protected FeedbackView feedbackView;
	protected ScrollView scrollView;
	protected TextView warningLabel;
	protected LightButton warningButton;
	protected View headerView;
	protected View mainView;
	protected View footerView;
	private ToggleImageView favoriteToggle;
	private StatusLabel statusLabel;
	private DraftStatusViewModel statusViewModel;

	protected final ResourceHelper settings = AppContainer.getInstance().getResourceHelper();
	protected final DatabaseManager appSettings = AppContainer.getInstance().getDatabaseManager();
	protected final LoginController loginState = AppContainer.getInstance().getLoginController();
	/**
	 * Snapshot of the view model's content and selected entry, taken in onViewCreated.
	 */
	private Content selectedContent = null;
	private ContentItem selectedContentGroup = null;
	/**
	 * Id and entry type used to reselect content in onResume; they come from the snapshot on first
	 * creation or from the saved bundle after recreation.
	 */
	private String selectedContentIdentifier = null;
	private ContentItem.ContentType selectedContentGroupType = null;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The local name shadows the mainView field; this inflated root is returned to the
		// framework, while the field later holds the subclass's view from createMainView.
		final View mainView = inflater.inflate(R.layout.content_content_fragment, container, false);

		keyVisual = (KeyVisual) mainView.findViewById(R.id.content_content_fragment_keyvisual);
		stickyScrollView = (StickyScrollView) mainView.findViewById(R.id.content_content_fragment_scroll_view);
		notificationView = (NotificationView) mainView.findViewById(R.id.content_content_fragment_local_notification);
		feedbackView = (FeedbackView) mainView.findViewById(R.id.content_content_feedback_view);
		scrollView = (ScrollView) mainView.findViewById(R.id.content_content_warning_view);
		warningLabel = (TextView) mainView.findViewById(R.id.content_content_warning_label);
		warningButton = (LightButton) mainView.findViewById(R.id.content_content_warning_button);

		return mainView;
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final ContentViewModel viewModel = getViewModel();
		if (viewModel != null) {
			selectedContent = viewModel.getContent().get();
			selectedContentGroup = viewModel.getSelectedEntry();
			// Only on fresh creation: after recreation onViewStateRestored, which runs after this
			// method, fills the two fields from the bundle instead.
			if (savedInstanceState == null) {
				if (selectedContent != null) {
					selectedContentIdentifier = selectedContent.getId();
				}
				if (selectedContentGroup != null) {
					selectedContentGroupType = selectedContentGroup.getType();
				}
			}
			if (keyVisual != null) {
				keyVisual.setupFallbackVideo(viewModel.getFallbackVideoUrl());
			}
		}

		stickyScrollView.setMainBackGroundColorRes(R.color.light1);

		// Header first, then main, then footer, all into the sticky scroll view; a null header
		// leaves headerView null, so updateKeyVisualHeight measures against the main view.
		applyHeaderView(createHeaderView());
		applyMainView(createMainView());
		applyFooterView(createFooterView());

		// Measured sizes exist only after layout, so adjustHeaderLayout runs from a global layout
		// listener that removes itself after the first call; the activity check skips sizing once
		// the fragment is detached.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (getActivity() != null) {
					adjustHeaderLayout();
				}
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		// The toggle and status label exist only with a key visual; adjustHeaderLayout places the
		// label into the key visual later, once its width can be measured.
		if (keyVisual != null) {
			favoriteToggle = new ToggleImageView(getActivity());
			favoriteToggle.setDefaultImageResId(R.drawable.feature_favorit_recipes_icon_enabled);
			favoriteToggle.setActiveImageResId(R.drawable.feature_favorit_recipes_icon_active);
			favoriteToggle.setId(R.id.key_visual_indicator_favorite);
			keyVisual.addRightHeaderView(favoriteToggle);

			statusViewModel = new DraftStatusViewModel(appSettings, settings, getContext());
			if (selectedContent != null) {
				statusViewModel.setTitle(selectedContent.getSource());
			}
			statusLabel = new StatusLabel(getContext());
			statusLabel.setViewModel(statusViewModel);
		}
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			selectedContentIdentifier = savedInstanceState.getString(SELECTED_CONTENT_IDENTIFIER_KEY);
			String contentGroupTypeName = savedInstanceState.getString(SELECTED_CONTENT_GROUP_TYPE_KEY);
			if (contentGroupTypeName != null) {
				// The stored string comes from name() in onSaveInstanceState, so valueOf maps it
				// back to the same constant.
				selectedContentGroupType = ContentItem.ContentType.valueOf(contentGroupTypeName);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if (stickyScrollView != null) {
			// Registered here and removed in onStop, so scroll callbacks arrive only while the
			// fragment is started.
			stickyScrollView.addScrollListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		final ContentViewModel viewModel = getViewModel();
		if (viewModel != null) {

			// Both signals lead to onNoSelectedContent, which navigates up.
			binder.bind(viewModel.refreshSignal, (EventArgs<Void> eventArgs) -> onNoSelectedContent(eventArgs));
			binder.bind(viewModel.reloadSignal, (EventArgs<Void> eventArgs) -> onNoSelectedContent(eventArgs));

			// Reselects with the id and type captured at creation or restored from the bundle, so
			// a recreated fragment asks for the same content.
			viewModel.selectEntryByType(selectedContentGroupType);
			viewModel.selectContentById(selectedContentIdentifier, loginState.getUser());
			// Values are produced on the computation scheduler and delivered on the main thread,
			// where the actions touch navigation and views.
			binder.bindScheduled(viewModel.getTextSubject().observe(), NavigateToContentAction.create(detailNavigationListener),
					Schedulers.computation(), AndroidSchedulers.mainThread());
			binder.bindScheduled(viewModel.getTitle(), SetTitleAction.create(keyVisual), Schedulers.computation(),
					AndroidSchedulers.mainThread());

			// keep the screen on while cooking content is shown, reset in onPause()
			favoriteToggle.setVisibility(View.GONE);
			// The toggle is hidden first, so it stays hidden for non-cooking content and for
			// cooking content that is missing or not of a food type.
			if (viewModel instanceof CookingViewModel) {
				DeviceInfo.setKeepScreenOn(getActivity(), true);
				final Content content = viewModel.getContent().get();
				// The favorite toggle is shown only for cooking content whose region is a food
				// type; its state mirrors the content's enabled flag.
				if (null != content && ContentType.isFoodType(content.getCategory())) {
					if (favoriteToggle != null) {
						favoriteToggle.setVisibility(View.VISIBLE);
					}
					// A null enabled flag counts as not favorite.
					favoriteToggle.setActive(Boolean.TRUE.equals(content.getEnabled()));
					// Each toggle flips the content's enabled flag and writes the whole row with
					// insertOrReplace; onPause clears this listener, so toggles while paused write
					// nothing.
					favoriteToggle.setStateListener((isActive) -> {
						LOG.debug("Going to {} content '{}' ('{}') {} favorites.", isActive ? "add" : "remove", content.getId(),
								content.getTitle(), isActive ? "to" : "from");
						viewModel.trackFavoriteToggle(isActive);
						content.setEnabled(isActive);
						appSettings.getDaoSession().getContentDao().insertOrReplace(content);
					});
				}
			}

			loadKeyVisualImage();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (favoriteToggle != null) {
			favoriteToggle.setStateListener(null);
		}

		final ContentViewModel viewModel = getViewModel();
		if (viewModel instanceof CookingViewModel) {
			// Undoes the keep-screen-on set in onResume for cooking content.
			DeviceInfo.setKeepScreenOn(getActivity(), false);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Releases the key visual on stop; onResume loads the image again through
		// loadKeyVisualImage.
		keyVisual.clear();

		if (stickyScrollView != null) {
			stickyScrollView.removeScrollListener(this);
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// A null identifier is stored as null and restored as null.
		outState.putString(SELECTED_CONTENT_IDENTIFIER_KEY, selectedContentIdentifier);
		// The type is written only when set; onViewStateRestored leaves the field untouched when
		// the key is absent.
		if (selectedContentGroupType != null) {
			outState.putString(SELECTED_CONTENT_GROUP_TYPE_KEY, selectedContentGroupType.name());
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Always replaces the field and the scroll view's main view, unlike the header, which is kept
	 * only when non-null.
	 */
	private void applyMainView(View mainView) {
		this.mainView = mainView;
		stickyScrollView.setMainView(mainView);
	}

	private void applyHeaderView(View headerView) {
		if (headerView != null) {
			this.headerView = headerView;
			stickyScrollView.setHeaderView(headerView);
		}
	}

	/**
	 * The field is stored even when null, which makes setFooterVisible do nothing for screens
	 * without a footer.
	 */
	private void applyFooterView(View footerView) {
		this.footerView = footerView;
		if (footerView != null) {
			stickyScrollView.setFooterView(footerView);
		}
	}

	/**
	 * visible is unboxed, so it must not be null.
	 */
	protected void setFooterVisible(Boolean visible) {
		if (footerView != null) {
			footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Sizes the key visual (its measured height, or a third of the view height if it is tall) and derives the header offset from
	 * that height.
	 */
	protected void adjustHeaderLayout() {
		final View view = getView();
		if (view != null) {
			// Height of the key visual's collapsed strip; the header offset is the header height
			// minus this strip, the distance the key visual can collapse.
			final int keyVisualControlHeight = settings.getDimension(R.dimen.control_height);
			int headerHeight = keyVisual.getMeasuredHeight();
			final int headerOffset;
			// Example: with the view measured at 1800 px, a tall key visual gets 600 px, and with
			// a control height of 150 the offset is 450; otherwise the key visual keeps its own
			// measured height.
			if (isKeyVisualTall()) {
				headerHeight = view.getMeasuredHeight() / 3;
				headerOffset = headerHeight - keyVisualControlHeight;
			} else {
				headerOffset = headerHeight - keyVisualControlHeight;
			}

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyVisual.getLayoutParams();
			// Weight 0 fixes the key visual at exactly this height instead of letting it share
			// leftover space in the LinearLayout.
			layoutParams.height = headerHeight;
			layoutParams.weight = 0;
			keyVisual.setLayoutParams(layoutParams);

			stickyScrollView.setHeaderOffset(headerOffset);

			// Places the notification just below the key visual with a gap of
			// settings.toPixels(1), and raises it above the scroll content.
			notificationView.setTopMargin(headerHeight + settings.toPixels(1));
			notificationView.bringToFront();

			final int spaceS = settings.getDimension(R.dimen.space_s);

			// now lets calculate the width of the statusLabel so we can place this in the middle of the keyVisual.
			final Paint paint = new Paint();
			paint.setAntiAlias(true);

			// make sure to setup Paint with the same styleResource as you have in your TextAppearanceSpan
			final TextAppearanceSpan myFontSpan = new TextAppearanceSpan(getContext(), R.style.font_roboto_regular_12);
			// Style 0 is Typeface.NORMAL; the family and size match the label's text appearance,
			// so the measured width equals the drawn one.
			paint.setTypeface(Typeface.create(myFontSpan.getFamily(), 0));
			paint.setTextSize(myFontSpan.getTextSize());
			final Rect bounds = new Rect();

			// The label width is the text bounds plus space_s; half of it is passed along with
			// half the key visual width so the label lands in the middle.
			paint.getTextBounds(statusViewModel.getText(), 0, statusViewModel.getText().length(), bounds);
			int textWidth = bounds.width() + spaceS;

			// center the status label horizontally in the key visual.
			keyVisual.addLeftHeaderView(statusLabel, keyVisual.getMeasuredWidth() / 2, textWidth / 2);

		}
	}

	/**
	 * Resizes the key visual and moves the notification view along with the scroll position.
	 * 
	 * @param x current scroll left position
	 * @param y current scroll top position
	 * @param oldX old scroll left position
	 * @param oldY old scroll top position
	 */
	@Override
	public void onScrollChanged(com.telvivel.welvirix.app.widgets.ScrollView view, int x, int y, int oldX, int oldY) {

		// Resizes the key visual first, from the current on-screen positions.
		updateKeyVisualHeight();

		// Example: offset 450, control height 150 and toPixels(1) of 3 give 603; at y 200 the
		// margin is 403, and for any y above 450 it stays at 153, just under the collapsed key
		// visual.
		int topMargin = stickyScrollView.getHeaderOffset() + settings.getDimension(R.dimen.control_height)
				+ settings.toPixels(1);
		topMargin = topMargin - y;
		if (y > stickyScrollView.getHeaderOffset()) {
			topMargin = settings.getDimension(R.dimen.control_height) + settings.toPixels(1);
		}
		notificationView.setTopMargin(topMargin);
	}

	/**
	 * Nothing needs to react when the scroll view's layout changes.
	 */
	@Override
	public void scrollViewLayoutChanged() {
	}

	private void loadKeyVisualImage() {
		final ContentViewModel viewModel = getViewModel();
		if (viewModel != null) {

			Content content = viewModel.getContent().get();
			ContentItem item = viewModel.getSelectedEntry();

			// The content image wins over the selected entry, and the entry's URL wins over its
			// image resource, with the default appliance image as fallback; with neither content
			// nor entry the image is left as it is.
			if (content != null) {
				String uriString = content.getImageUrl();
				keyVisual.setImage(uriString, settings.getDefaultApplianceImage());
			} else if (item != null) {
				if (item.getUrl() != null) {
					keyVisual.setImage(item.getUrl().toString(), settings.getDefaultApplianceImage());
				} else {
					keyVisual.setImage(item.getImageRes(), settings.getDefaultApplianceImage());
				}
			}
		}
	}

	private void updateKeyVisualHeight() {

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyVisual.getLayoutParams();

		final int[] keyVisualLocation = new int[2];
		final int[] headerLocation = new int[2];
		keyVisual.getLocationOnScreen(keyVisualLocation);
		if (headerView != null) {
			headerView.getLocationOnScreen(headerLocation);
		} else {
			this.mainView.getLocationOnScreen(headerLocation);
		}

		// The visible height is the on-screen gap from the key visual's top to the header top, or
		// to the main view top without a header. Example: tops at 100 and 500 give 400, while a
		// gap of 120 with a control height of 150 is raised to 150.
		int visibleHeaderHeight = headerLocation[1] - keyVisualLocation[1];
		final int minHeight = settings.getDimension(R.dimen.control_height);
		if (visibleHeaderHeight <= minHeight) {
			layoutParams.height = minHeight;
		} else {
			layoutParams.height = visibleHeaderHeight;
		}

		layoutParams.weight = 0;

		// The layout params are changed in place, so requestLayout is what applies the new height.
		keyVisual.requestLayout();
	}

	// ------ navigate up -------
	private void onNoSelectedContent(EventArgs eventArgs) {
		// Handles the refresh and reload signals, and navigates up only while attached to an
		// activity.
		LOG.debug("Received no selected content event");
		FragmentActivity activity = getActivity();
		if (activity != null) {
			activity.onNavigateUp();
		}
	}

	/**
	 * Hook: no footer by default.
	 */
	protected View createFooterView() {
		return null;
	}

	/**
	 * Required hook: supplies the view placed as the scroll view's main content.
	 */
	protected abstract View createMainView();

	/**
	 * Hook: no header by default, so the key visual collapses against the main view.
	 */
	protected View createHeaderView() {
		return null;
	}

	/**
	 * Subclasses return true to size the key visual at a third of the fragment's height instead of
	 * its measured height.
	 */
	protected boolean isKeyVisualTall() {
		return false;
	}
}
